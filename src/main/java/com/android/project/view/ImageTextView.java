/*
 * Shows an icon with a line of text from the inflated image_text_layout and reports taps with a
 * position the caller chooses. Each constructor inflates that layout into this FrameLayout and
 * caches its three children. setText, setImageViewDrawable and setClickListener all act on those
 * cached views.
 */
package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.project.R;

public class ImageTextView extends FrameLayout {
    private LinearLayout linearLayout ;
    private TextView textView ;
    private ImageView imageView ;
    private int clickPosition ;
    private ImageTextView.OnItemClickListener clickListener ;

    public ImageTextView(Context context) {
        super(context);
        initView();
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        LayoutInflater.from(ImageTextView.this.getContext())
                .inflate(R.layout.image_text_layout, ImageTextView.this);
        linearLayout = (LinearLayout)findViewById(R.id.image_text_layout_linear);
        textView =(TextView)findViewById(R.id.image_text_layout_text) ;
        imageView = (ImageView)findViewById(R.id.image_text_layout_img) ;

    }


    public void setText(String text){
        textView.setText(text);
    }

    public void setImageViewDrawable(int imageResource){
        imageView.setImageResource(imageResource)  ;
    }
    /**
     * Stores the listener together with the position to be passed as its second argument, and
     * calls it when the icon and its word are tapped.
     */
    public void setClickListener(ImageTextView.OnItemClickListener clickListener,int pos){
        this.clickListener = clickListener ;
        clickPosition = pos ;
        // The listener and position are read from the fields at tap time, so a later call replaces
        // both. The view passed back is this ImageTextView, not the inner LinearLayout.
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageTextView.this.clickListener.onItemClick(ImageTextView.this, clickPosition);
            }
        });
    }

    /**
     * position is exactly the int given to setClickListener; it carries no index of its own.
     */
    public interface OnItemClickListener {

        /**
         * 监听item
         *
         * @param view
         * @param position
         */
        void onItemClick(View view, int position);
    }

}
