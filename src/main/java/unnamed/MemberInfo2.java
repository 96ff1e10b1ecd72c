/*
 * Member record with raw int codes for audit state, status and level, plus order stats and a log
 * list. The getters turn each code into its enum through fromValue.
 */
package unnamed;

import java.util.ArrayList;

public class MemberInfo2 extends BaseSerializable2
{
    public int audit;
    public String head;
    public String name;
    public String mobile;
    public String identityNo;
    public long bindtime;
    public String id;
    public int status;
    public int level;
    public long time;
    public int fans;
    public int ordernum;
    public MemberOrderStats data;
    public ArrayList<MemberLog> logs;
    
    public RetailAuditStatus2 getAudit()
    {
        return RetailAuditStatus2.fromValue(audit);
    }
    
    public RetailStatus getSTatus()
    {
        return RetailStatus.fromValue(status);
    }
    
    public RetailLevel getLevel()
    {
        return RetailLevel.fromValue(level);
    }
    
    /**
     * As non-static inner classes, MemberOrderStats and MemberLog instances each keep a reference
     * to an enclosing MemberInfo2 and need one in order to be created.
     */
    public class MemberOrderStats extends BaseSerializable2
    {
        public int customer;
        public int order;
        public double money;
    }
    
    /**
     * Each log entry decodes its own audit code with the same mapping as the member.
     */
    public class MemberLog extends BaseSerializable2
    {
        public String id;
        public int audit;
        public long time;
        public String content;
        
        public RetailAuditStatus2 getAudit()
        {
            return RetailAuditStatus2.fromValue(audit);
        }
    }
}
