/*
 * A `HeaderResponse` subtype that implements `FilterRule` and `PatternRule`; its `wildcard` field
 * defaults to "*".
 */
package unnamed;

public class WildcardFilter extends HeaderResponse implements FilterRule, PatternRule {
    public String wildcard = "*";
}
