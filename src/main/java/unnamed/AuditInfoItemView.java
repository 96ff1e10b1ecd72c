/*
 * List item view for a RetailJoinInfo entry: onBindData shows the entry's name and intro. Tapping
 * the item opens AuditInfoActivity with the entry as the data extra, started for a result with
 * request code 1003. The click handler reads data at tap time, so it sends whichever entry is
 * bound when the tap happens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.storeinfo.market.AuditInfoActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class AuditInfoItemView extends MRelativeLayout<RetailJoinInfo> {

          public AuditInfoItemView(Context context) {
                    super(context);
          }

          @ViewInject
          public TextView tvname;
          @ViewInject
          public TextView tvintro;

          @Override
          public void onCreated() {
                    this.setOnClickListener(new OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        final Intent intent =
                                                  new Intent(context, AuditInfoActivity.class);
                                        // Passing data as an Intent extra requires RetailJoinInfo
                                        // to be a type putExtra accepts, such as Serializable or
                                        // Parcelable.
                                        intent.putExtra("data", data);
                                        // Request code 1003 is the value the result handler must
                                        // match to recognise this activity's reply.
                                        startActivityForResult(intent, 1003);
                              }
                    });
          }

          @Override
          public int getLayoutResource() {
                    return R.layout.view_storeinfo_market_audit_listitem;
          }

          @Override
          public void onBindData() {
                    tvname.setText(data.name);
                    tvintro.setText(data.intro);
          }
}
