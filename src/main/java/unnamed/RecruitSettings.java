/*
 * Serializable holder for retail recruitment switches and two level values;
 * StoreApi2.updateRecruit sends it field by field.
 */
package unnamed;

public class RecruitSettings extends BaseSerializable2
{
    public boolean recruit;
    public boolean apply;
    public boolean audit;
    public boolean self;
    public double level1;
    public double level2;
}
