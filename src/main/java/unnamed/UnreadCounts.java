package unnamed;

public class UnreadCounts extends BaseSerializable2 {
    public UnreadCount system;
    public UnreadCount product;
    public UnreadCount feedback;
    public UnreadCount interact;
    public UnreadCount order;

    /**
     * Null categories are skipped. Only num is reset; title and time are kept.
     */
    public void clear(){
        if(system != null){
            system.num = 0;
        }
        if(product != null){
            product.num = 0;
        }
        if(feedback != null){
            feedback.num = 0;
        }
        if(interact != null){
            interact.num = 0;
        }
        if(order != null){
            order.num = 0;
        }
    }

    /**
     * Missing categories count as zero, e.g. system 2 and order 3 with the rest null gives 5.
     */
    public int getTotalNumber(){
        int num = 0;
        if(system != null){
            num += system.num;
        }
        if(product != null){
            num += product.num;
        }
        if(feedback != null){
            num += feedback.num;
        }
        if(interact != null){
            num += interact.num;
        }
        if(order != null){
            num += order.num;
        }
        return num;
    }

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing UnreadCounts.
     */
    public class UnreadCount extends BaseSerializable2{
        public int num;
        public String title;
        public long time;
    }
}
