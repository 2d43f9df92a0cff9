/*
 * Builds one carousel cell as a relative layout, with a scaled image centred in it and a shortened
 * caption at the bottom. The width and height passed in are stored and returned by getMaxW and
 * getMaxH. The constructor used for inflation from attributes leaves both at zero.
 */
package com.nornefen.ebay.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornefen.ebay.R;

public class CarouselViewItem extends RelativeLayout {
    public int getMaxW() {
        return m_w;
    }
    public int getMaxH() {
        return m_h;
    }
    public CarouselViewItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CarouselViewItem(Context context, Bitmap img,String text, int w, int h){
        super(context);
        m_w = w;
        m_h = h;

        ScalableImageView scaIv=new ScalableImageView(context, w, h);
        scaIv.setId(100);
        int w_small=(int) getResources().getDimension (R.dimen.BalloonSize);
        int h_small=(int) getResources().getDimension (R.dimen.ExtraLargePadding);
        // The bitmap is rescaled with filtering to two dimension resources, whatever width and
        // height were passed for the cell.
        Bitmap resizedbitmap=Bitmap.createScaledBitmap(img, w_small, h_small, true);
        scaIv.setImageBitmap(resizedbitmap);
        AppUtils.AddView(this, scaIv, m_w, m_h,
                new int[][] { { RelativeLayout.CENTER_IN_PARENT } }, -1, -1);

        TextView tv=new TextView(context);
        // ShortText receives a text-size dimension as its length argument.
        tv.setText(AppUtils.ShortText(text,(int) getResources().getDimension (R.dimen.MediumTextSize)));
        tv.setTextColor(getResources().getColor (R.color.PrimaryTextColorHtml));
        tv.setTextSize(Constants.m_nTextSizeMedium);
        // The rule pair {ALIGN_PARENT_BOTTOM, 100} refers to the image view's id.
        AppUtils.AddView(this, tv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[][] { { RelativeLayout.CENTER_HORIZONTAL }, {RelativeLayout.ALIGN_PARENT_BOTTOM,100} }, -1, -1);

    }
    int m_w,m_h;
}
