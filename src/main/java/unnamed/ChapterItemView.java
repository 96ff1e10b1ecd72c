/*
 * Renders one course chapter as a tappable title above a list of section rows, and reuses child
 * views between binds. onBindData sets the title, shows one ChapterItemView2 per section and hides
 * surplus rows, then applies the collapse state. Tapping the title flips the collapse flag stored
 * on the bound CourseChapter itself and reapplies it, so the state stays with that object across
 * rebinds.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class ChapterItemView extends MRelativeLayout<CourseChapter> {

  @ViewInject
  public TextView tvtitle;
  @ViewInject
  public LinearLayout llsections;

  public ChapterItemView(Context context) {
    super(context);
  }

  @Override
  public int getLayoutResource() {
    return R.layout.view_course_info_chapter_listitem;
  }

  @Override
  public void onBindData() {
	  
    this.tvtitle.setText(((CourseChapter)this.data).title);
    
	if( ((CourseChapter)this.data).sections != null) {
		for (int i = 0; i < ((CourseChapter)this.data).sections.size(); i++) {
			// A row is created only when the index passes the current child count. For example, 3
			// sections in a container of 5 rows reuse rows 0 to 2, and the loop below hides rows 3
			// and 4.
			if (i >= this.llsections.getChildCount()) {
				ChapterItemView2 childview = new ChapterItemView2(this.context);
				this.llsections.addView(childview);
			}
			ChapterItemView2 childview = (ChapterItemView2)this.llsections.getChildAt(i);
			childview.onData(((CourseChapter)this.data).sections.get(i));
			childview.setVisibility(View.VISIBLE);
		}
		for (int i = ((CourseChapter)this.data).sections.size(); i < this.llsections.getChildCount(); i++)
		{
			this.llsections.getChildAt(i).setVisibility(View.GONE);
		}
	}else{
		// A chapter with no section list hides every row rather than removing it, which keeps the
		// rows for later binds.
		for (int i = 0; i < this.llsections.getChildCount(); i++)
		  {
		    this.llsections.getChildAt(i).setVisibility(View.GONE);
		  }
	}
    updateCollapseState();
  }

  @Override
  public void onCreated() {
    this.tvtitle.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        ((CourseChapter)ChapterItemView.this.data).collapse = (!((CourseChapter)ChapterItemView.this.data).collapse);
        ChapterItemView.this.updateCollapseState();
      }
    });
  }

  /**
   * Collapsed puts the collapse arrow at the title's right and hides the sections; expanded shows
   * the expand arrow and the sections. data must be bound before this runs.
   */
  public final void updateCollapseState()
  {
    if (((CourseChapter)this.data).collapse) {
      this.tvtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_collapse, 0);
      this.llsections.setVisibility(View.GONE);
    } else {
      this.tvtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_expand, 0);
      this.llsections.setVisibility(View.VISIBLE);
    }
  }
}
