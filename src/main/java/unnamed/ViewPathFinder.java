/*
 * Finds views in a view tree that match a path of ViewPathNode steps and passes each one to a
 * ViewVisitor. visit matches the first step against the root, and in mode 1 also its descendants.
 * visitPath then matches each later step among the children of the previous match, recursing until
 * the path is used up. Per-depth counters in stack let a step with an index pick the n-th match,
 * counting from zero; with index -1 every match is explored, so the visitor can run several times.
 * Each traversal mutates stack and found, so overlapping traversals on one instance interfere.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.json.JSONObject;

public class ViewPathFinder
{
    /**
     * One path step. An index or id of -1 and null strings mean that criterion is ignored, and
     * mode 1 also searches descendants.
     */
    public static class ViewPathNode
    {
        public final int mode;
        public final String className;
        public final int index;
        public final int id;
        public final String contentDescription;
        public final String tag;

        public ViewPathNode(int mode, String className, int index, int id, String contentDescription, String tag)
        {
            super();
            this.mode = mode;
            this.className = className;
            this.index = index;
            this.id = id;
            this.contentDescription = contentDescription;
            this.tag = tag;
        }

        @Override
        public String toString() {
            // Writes only the criteria that are set; on failure, whatever was already written is
            // returned.
            JSONObject json = new JSONObject();
            try {
                if (this.mode == 1)
                    json.put("prefix", "shortest");
                if (this.className != null)
                    json.put("class", this.className);
                if (this.index > -1)
                    json.put("index", this.index);
                if (this.id > -1)
                    json.put("id", this.id);
                if (this.contentDescription != null)
                    json.put("contentDescription", this.contentDescription);
                if (this.tag != null)
                    json.put("tag", this.tag);
            }
            catch (Throwable e) {
                CrashReporter.report(e);
            }
            return json.toString();
        }
    }
    
    /**
     * Set by visitPath to tell its caller whether anything below was visited.
     */
    public boolean found;
    public final IndexStack stack;

    public ViewPathFinder()
    {
        super();
        this.found = false;
        this.stack = new IndexStack();
    }
    
    public final View findView(ViewPathNode node, View view, int level)
    {
        try {
        View childMatch;
        // The counter before this view: with index 1 and matching siblings A, B and C, A sees 0
        // and is skipped, while B sees 1 and is returned.
        int curIndex = this.stack.levels[level];
        if (matches(node, view))
        {
            // The count rises for every match, even one that is not returned, so skipped matches
            // still use up index positions.
            this.stack.levels[level] += 1;
            if ((node.index == -1) || (node.index == curIndex))
                return view;
        }
        // mode 1 also searches the descendants of the view
        if ((node.mode != 1) || (!(view instanceof ViewGroup)))
            return null;
        ViewGroup vg = (ViewGroup)view;
        int childCount = vg.getChildCount();
        int i = 0;
        while (i < childCount)
        {
            // Descendants share the same level counter, so matches in the subtree are counted in
            // depth-first order.
            childMatch = findView(node, vg.getChildAt(i), level);
            if (childMatch != null)
                return childMatch;
            ++i;
        }
        }
        catch (Throwable e)
        {
            CrashReporter.report(e);
        }
        return null;
    }

    public final boolean matches(ViewPathNode node, View view)
    {
        if (node.className != null) {
            // the view or one of its superclasses must have the given name
            Class cls = view.getClass();
            while (true) {
                if (cls.getCanonicalName() != null && cls.getCanonicalName().equals(node.className))
                    break;
                if (cls == Object.class)
                    return false;
                cls = cls.getSuperclass();
            }
        }
        if ((-1 != node.id) && (view.getId() != node.id))
            return false;
        if ((node.contentDescription != null) && (!node.contentDescription.equals(view.getContentDescription())))
            return false;
        // Tags are compared through toString, so a non-null tag of any type can match.
        return (node.tag == null) || ((view.getTag() != null) && (node.tag.equals(view.getTag().toString())));
    }

    public final void visitPath(View view, List<ViewPathNode> path, ViewPathFinder.ViewVisitor visitor) {
        try {
        if (path.isEmpty()) {
            this.found = true;
            visitor.visit(view);
            return;
        }
        if (!(view instanceof ViewGroup))
            return;
        // Stops when all 256 levels are in use.
        if (this.stack.levels.length == this.stack.depth)
            return;
        
        ViewGroup vg = (ViewGroup)view;
        ViewPathNode curPath = (ViewPathNode)path.get(0);
        List<ViewPathNode> restPath = path.subList(1, path.size());
        int childCount = vg.getChildCount();
        int depth = this.stack.depth++;
        this.stack.levels[depth] = 0;
        boolean anyFound = false;
        for (int i = 0; i < childCount; ++i) {
            View childView = findView(curPath, vg.getChildAt(i), depth);
            if (childView != null) {
                this.found = false;
                visitPath(childView, restPath, visitor);
                // a match whose subpath failed does not count towards the index
                if (!this.found)
                    this.stack.levels[depth]--;
                else
                    anyFound = true;
            }
            // With an index set, the loop ends once the counter passes it, after the chosen match
            // has been tried.
            if ((curPath.index < 0) || (this.stack.levels[depth] <= curPath.index))
                continue;
            break;
        }
        this.stack.depth--;
        if (this.stack.depth < 0)
            throw new ArrayIndexOutOfBoundsException(this.stack.depth);
        // found reports whether any match was visited below this level.
        this.found = anyFound;
        }
        catch (Throwable e)
        {
            CrashReporter.report(e);
        }
    }
    
    public void visit(View view, List<ViewPathNode> path, ViewPathFinder.ViewVisitor visitor) {
        try {
        // An empty path visits nothing here, unlike visitPath, which visits the view it is given.
        if (path.isEmpty())
            return;
        if (this.stack.levels.length == this.stack.depth)
            return;
        ViewPathNode currentNode = (ViewPathNode)path.get(0);
        List<ViewPathNode> restPath = path.subList(1, path.size());
        int depth = this.stack.depth++;
        this.stack.levels[depth] = 0;
        View currentView = findView(currentNode, view, depth);
        // The root's level is popped before descending, so the second step starts counting at that
        // same depth.
        this.stack.depth--;
        if (this.stack.depth < 0)
            throw new ArrayIndexOutOfBoundsException(this.stack.depth);
        if (currentView != null) {
            visitPath(currentView, restPath, visitor);
        }
        }
        catch (Throwable e)
        {
            CrashReporter.report(e);
        }
    }
    
    public static interface ViewVisitor
    {
        void visit(View view);
    }
    
    public static class IndexStack {
        /**
         * One match counter per depth; depth is the next free slot.
         */
        public final int[] levels = new int[256];
        public int depth = 0;
    }
}
