/*
 * Shows a drawing pad where the user signs with a chosen ink colour and pen width, then saves the
 * drawing as a JPEG and returns its path. The colour and pen buttons each call a helper that
 * updates both the SignatureView and the selected-state icons, and initViews starts with black ink
 * and the thin pen. OK on an empty pad does nothing; otherwise the saved path goes back under the
 * "signature" extra with RESULT_OK. Back and delete ask for confirmation only when something has
 * been drawn.
 */
package com.dorvavo.framework.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavo.framework.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.signature.SignatureView;

import unnamed.AppUtils2;
import unnamed.StorageUtils;

/**
 * Sign activity
 *
 */
public class SignatureActivity extends BaseActivity
{
    @ViewInject
    public SignatureView uvsignature;
    @ViewInject
    public ImageView btnback, btndel, btnblack, btnred, btnblue, btnpen, btnpen2;
    @ViewInject
    public TextView btnok;
    
	@Override
	public boolean isImmersive()
	{
		return true;
	}

	@Override
	public void initViews()
	{
		updateColorButtons(Color.BLACK);
		updatePenButtons(1);
	}

	@Override
	public void initListeners()
	{
		btnback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An empty pad closes at once; otherwise the drawing is discarded only after the
				// user confirms in the dialog.
				if(!uvsignature.isEmpty())
				{
					AppUtils2.showAlertDialog(SignatureActivity.this, R.string.signature_exit_confirm, new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							finish();
						}
					});
				}
				else
				{
					finish();
				}
			}
		});
		
		btnok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An empty pad is ignored, so no blank file is written and the activity stays
				// open.
				if(uvsignature.isEmpty())return;
				Bitmap bmSignature = uvsignature.getSignatureBitmap();
				String signPath = saveSignature(bmSignature);
				Intent data = new Intent();
				data.putExtra("signature", signPath);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		
		btnblack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				updateColorButtons(Color.BLACK);
			}
		});
		
		btnred.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				updateColorButtons(Color.RED);
			}
		});
		
		btnblue.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				updateColorButtons(Color.BLUE);
			}
		});
		
		btnpen.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				updatePenButtons(1);
			}
		});
		
		btnpen2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				updatePenButtons(2);
			}
		});
		
		btndel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clearing a non-empty pad asks first; an empty pad is cleared directly.
				if(!uvsignature.isEmpty())
				{
					AppUtils2.showAlertDialog(SignatureActivity.this, R.string.signature_exit_confirm, new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							uvsignature.clear();
						}
					});
				}
				else
				{
					uvsignature.clear();
				}
			}
		});
	}
	
	public final void updateColorButtons(int color)
	{
		// Only the button that matches the chosen colour shows its _sel icon; any other colour
		// value still sets the pen but leaves all three buttons unselected.
		uvsignature.setPenColor(color);
		btnblack.setImageResource(color == Color.BLACK ? R.drawable.signature_color_black_sel : R.drawable.signature_color_black);
		btnred.setImageResource(color == Color.RED ? R.drawable.signature_color_red_sel : R.drawable.signature_color_red);
		btnblue.setImageResource(color == Color.BLUE ? R.drawable.signature_color_blue_sel : R.drawable.signature_color_blue);
	}
	
	public final void updatePenButtons(int width)
	{
		// Pen 1 draws at a fixed width of 2, with minimum and maximum equal; any other value
		// selects pen 2 with a width range of 8 to 15.
		if(width == 1)
    	{
    		btnpen.setImageResource(R.drawable.signature_pen_sel);
    		btnpen2.setImageResource(R.drawable.signature_pen2);
    		uvsignature.setMinWidth(2);
    		uvsignature.setMaxWidth(2);
    	}
    	else
    	{
    		btnpen.setImageResource(R.drawable.signature_pen);
    		btnpen2.setImageResource(R.drawable.signature_pen2_sel);
    		uvsignature.setMinWidth(8);
    		uvsignature.setMaxWidth(15);
    	}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature);
	}
	
	public final String saveSignature(Bitmap bm)
	{
		// Files are named by the current time in milliseconds and stored directly under the
		// storage path, not in the pic folder the photo chooser uses.
		String filePath = StorageUtils.getStoragePath();
		String fileName = System.currentTimeMillis() + ".jpg";
		String resultPath = AppUtils2.saveBitmapToFile(bm, filePath, fileName);
		return resultPath;
	}
}
