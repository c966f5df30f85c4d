/*
 * Builds a title bar by adding child views to a RelativeLayout on demand. Callers invoke the set
 * and add methods after construction. Each call creates a new TextView, Button or ImageButton,
 * gives it RelativeLayout rules and adds it, without removing or replacing children already
 * present. Left-side views take the id R.id.left_btn and right-side views take R.id.right_btn, so
 * calling several right-side methods stacks several children that share one id at the right edge.
 * The padding and context every builder uses are set by initView, which each constructor runs.
 * Color ints are usually color resource ids, but the three-argument setRightText takes a literal
 * color value.
 */
package com.android.project.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.android.project.R;
import com.android.project.util2.ScreenUtils;

public class HeaderView extends RelativeLayout {


    /**
     * Horizontal inset used by most side views, computed once in initView from ScreenUtils.dpToPx
     * with 10; right-side views usually pair it with a separate 15 value on their right edge.
     */
    private int padding ;
    /**
     * Context the builder methods use to resolve colors and drawables and to convert sizes; it is
     * the same context passed to super, so it matches getContext().
     */
    private Context viewContext ;

    public HeaderView(Context paramContext) {
        super(paramContext);
        initView(paramContext);
    }

    public HeaderView(Context paramContext,AttributeSet paramAttributeSet){
        super(paramContext,paramAttributeSet);
        initView(paramContext);
    }

    public HeaderView(Context paramContext, AttributeSet paramAttributeSet,
                      int paramInt){
        super(paramContext,paramAttributeSet,paramInt);
        initView(paramContext);
    }

    @SuppressLint("ResourceType")
    private void initView(Context paramContext) {

        // A header inflated from XML with its own android:id keeps that id. Only a view without
        // one (View.NO_ID is -1) gets R.id.header_view, so code that looks the header up by that
        // id can still find it.
        if (getId()<=0) {
            setId(R.id.header_view);
        }

        viewContext = paramContext ;
        this.padding = ScreenUtils.dpToPx(getContext(), 10.0F) ;
    }


    /**
     * Adds a centered single-line title with WRAP_CONTENT width, MATCH_PARENT height and
     * CENTER_HORIZONTAL (rule 14). The 50 margins on each side keep the text clear of left and
     * right buttons, and text longer than the space ends with an ellipsis. The view is returned so
     * callers can restyle it.
     */
    public TextView setTitle(CharSequence paramCharSequence){
        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(-2,-1);
        localLayoutParams.addRule(14, -1);
        localLayoutParams.setMargins(ScreenUtils.dpToPx(viewContext,50),0, ScreenUtils.dpToPx(viewContext,50),0);
        TextView localTextView = new TextView(getContext());
        localTextView.setText(paramCharSequence);
        localTextView.setLayoutParams(localLayoutParams);
        localTextView.setGravity(17);
        localTextView.setTextSize(17.0F);
        localTextView.setMaxLines(1);
        // Only setTitle uses fake bold. The other title methods draw normal weight.
        localTextView.getPaint().setFakeBoldText(true);
        localTextView.setEllipsize(TextUtils.TruncateAt.END);
        localTextView.setTextColor(ContextCompat.getColor(viewContext,R.color.head_title_color));
        addView(localTextView);
        return localTextView;
    }
    /**
     * Same layout as setTitle, but colorRes is a color resource id resolved with
     * ContextCompat.getColor, not a literal ARGB color; any value passed here is looked up as a
     * resource.
     */
    public TextView addTitleWithColor(CharSequence paramCharSequence,int colorRes){
        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(-2,-1);
        localLayoutParams.addRule(14, -1);
        localLayoutParams.setMargins(ScreenUtils.dpToPx(viewContext,50),0, ScreenUtils.dpToPx(viewContext,50),0);
        TextView localTextView = new TextView(getContext());
        localTextView.setText(paramCharSequence);
        localTextView.setLayoutParams(localLayoutParams);
        localTextView.setGravity(17);
        localTextView.setTextSize(17.0F);
        localTextView.setMaxLines(1);
        localTextView.setEllipsize(TextUtils.TruncateAt.END);
        localTextView.setTextColor(ContextCompat.getColor(viewContext,colorRes));
        addView(localTextView);
        return localTextView;
    }

    /**
     * Uses the same centered params as the titles, so a subtitle added alongside a title lands in
     * the same spot; it differs only in 16 sp text and the whiteColor resource.
     */
    public TextView addSubtitle(CharSequence paramCharSequence){
        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(-2,-1);
        localLayoutParams.addRule(14, -1);
        localLayoutParams.setMargins(ScreenUtils.dpToPx(viewContext,50),0, ScreenUtils.dpToPx(viewContext,50),0);
        TextView localTextView = new TextView(getContext());
        localTextView.setText(paramCharSequence);
        localTextView.setLayoutParams(localLayoutParams);
        localTextView.setGravity(17);
        localTextView.setTextSize(16.0F);
        localTextView.setMaxLines(1);
        localTextView.setEllipsize(TextUtils.TruncateAt.END);
        localTextView.setTextColor(ContextCompat.getColor(viewContext,R.color.whiteColor));
        addView(localTextView);
        return localTextView;
    }

    /**
     * Adds a text Button pinned to the left edge (rule 9, ALIGN_PARENT_LEFT) at full height, with
     * white text (-1 is 0xFFFFFFFF). No click listener is set, so a caller that wants taps finds
     * it by R.id.left_btn.
     */
    public void setLeftButton(String paramString)
    {
        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(-2, -1);
        localLayoutParams.addRule(9, -1);
        Button localButton = new Button(getContext());

        localButton.setId(R.id.left_btn);
        localButton.setPadding(this.padding, 0, this.padding, 0);
        localButton.setText(paramString);
        localButton.setLayoutParams(localLayoutParams);
        localButton.setGravity(17);
        localButton.setTextSize(15.0F);
        localButton.setTextColor(-1);
        addView(localButton);
    }

    /**
     * A tap finishes the screen by casting getContext() to Activity. The header must therefore be
     * created with an Activity context, or the tap throws ClassCastException.
     */
    public void setLeftText(String paramString)
    {
        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(-2, -1);
        localLayoutParams.addRule(9, -1);
        TextView localTextView = new TextView(getContext());
        localTextView.setId(R.id.left_btn);
        localTextView.setPadding(this.padding, 0, this.padding, 0);
        localTextView.setText(paramString);
        localTextView.setLayoutParams(localLayoutParams);
        localTextView.setGravity(17);
        localTextView.setTextSize(15.0F);
        localTextView.setTextColor(getResources().getColor(R.color.color_333333));
        localTextView.setOnClickListener(new OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                ((Activity)HeaderView.this.getContext()).finish();
            }
        });

        addView(localTextView);
    }

    public void setLeftButton(@DrawableRes int id)
    {
        // Passing null makes the two-argument form fall back to its finish-the-Activity listener.
        setLeftButton(id, null);
    }

    public void setLeftButton(@DrawableRes int paramInt1, View.OnClickListener clickListener)
    {
        // The size is 100 by 65 raw pixels, not dp. Only CENTER_VERTICAL (rule 15) is set, and
        // with no horizontal rule RelativeLayout places the button at the left edge.
        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(100, 65);
        localLayoutParams.addRule(15, -1);

        ImageButton localButton = new ImageButton(getContext());
        localButton.setId(R.id.left_btn);
        localButton.setLayoutParams(localLayoutParams);
        // Only a 30 px left inset; the other sides stay 0.
        localButton.setPadding(30, 0, 0, 0);

        localButton.setImageResource(paramInt1);

        localButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Resource 0 clears the default button background so only the image shows.
        localButton.setBackgroundResource(0);
        // A supplied listener fully replaces the back behavior. Null falls back to finishing the
        // Activity, which again requires an Activity context.
        localButton.setOnClickListener(clickListener != null ? clickListener : new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                ((Activity)HeaderView.this.getContext()).finish();
            }
        });

        addView(localButton);
    }

    public Button setRightButton(String paramString, View.OnClickListener clickListener)
    {
        // Delegates with width -2, which is WRAP_CONTENT.
        return addRightButtonWithWidth(paramString, -2, clickListener);
    }

    /**
     * Adds a right-aligned (rule 11, ALIGN_PARENT_RIGHT) Button with no background and 17 sp text
     * in a fixed ARGB color. This method sets no padding, and unlike its neighbours it returns
     * nothing.
     */
    public void setRightPublishButton(String paramString, View.OnClickListener clickListener)
    {
        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(-2, -1);
        localLayoutParams.addRule(11, -1);
        Button localButton = new Button(getContext());

        localButton.setId(R.id.right_btn);
        localButton.setText(paramString);
        localButton.setLayoutParams(localLayoutParams);
        localButton.setGravity(17);
        localButton.setTextSize(17.0F);
        localButton.setTextColor(Color.argb(255, 249, 116, 58));
        localButton.setBackgroundResource(0);

        localButton.setOnClickListener(clickListener);
        addView(localButton);
    }
    /**
     * paramInt is the width in pixels or a LayoutParams constant (-2 wraps, -1 fills). Gravity 21
     * is RIGHT|CENTER_VERTICAL (5|16), so the text hugs the right inset of 15 from dpToPx, while
     * the left inset is the shared padding.
     */
    public Button addRightButtonWithWidth(String paramString, int paramInt, View.OnClickListener clickListener)
    {
        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(paramInt, -1);
        localLayoutParams.addRule(11, -1);
        Button localButton = new Button(getContext());

        localButton.setId(R.id.right_btn);
        localButton.setText(paramString);
        localButton.setLayoutParams(localLayoutParams);
        localButton.setGravity(21);
        localButton.setPadding(this.padding, 0, ScreenUtils.dpToPx(15.0F,viewContext), 0);
        localButton.setTextSize(18.0F);
        // Keeps the caller's casing rather than any theme-driven uppercasing of Button text.
        localButton.setAllCaps(false);
        localButton.setTextColor(ContextCompat.getColor(viewContext,R.color.title_color));
        localButton.setBackgroundResource(0);

        localButton.setOnClickListener(clickListener);
        addView(localButton);
        return localButton;
    }

    /**
     * TextView variant with an explicit width and 24 sp text. textcolor is a color resource id,
     * resolved with ContextCompat.getColor.
     */
    public void setRightButton(String text, int widht, final View.OnClickListener clickListener,int textcolor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widht, -1);
        params.addRule(11, -1);
        TextView viewButton = new TextView(getContext());
        viewButton.setId(R.id.right_btn);
        viewButton.setText(text);
        viewButton.setLayoutParams(params);
        viewButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        viewButton.setPadding(padding,0, ScreenUtils.dpToPx(15.0F,viewContext), 0);
        viewButton.setTextSize(24.0F);
        viewButton
                .setTextColor(ContextCompat.getColor(viewContext, textcolor));
        viewButton.setBackgroundResource(0);
        viewButton.setOnClickListener(clickListener);
        addView(viewButton);
    }

    /**
     * Same as the four-argument form, but the width wraps its content and the text is 15 sp.
     */
    public void setRightButton(String text, final View.OnClickListener clickListener,int textcolor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, -1);
        params.addRule(11, -1);
        TextView viewButton = new TextView(getContext());
        viewButton.setId(R.id.right_btn);
        viewButton.setText(text);
        viewButton.setLayoutParams(params);
        viewButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        viewButton.setPadding(padding,0, ScreenUtils.dpToPx(15.0F,viewContext), 0);
        viewButton.setTextSize(15.0F);
        viewButton
                .setTextColor(ContextCompat.getColor(viewContext, textcolor));
        viewButton.setBackgroundResource(0);
        viewButton.setOnClickListener(clickListener);
        addView(viewButton);
    }

    /**
     * textsize goes to setTextSize(float), which reads it in scaled pixels (sp); textcolor is
     * again a resource id.
     */
    public void setRightButton(String text, final View.OnClickListener clickListener,int textcolor,int textsize) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, -1);
        params.addRule(11, -1);
        TextView viewButton = new TextView(getContext());
        viewButton.setId(R.id.right_btn);
        viewButton.setText(text);
        viewButton.setLayoutParams(params);
        viewButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        viewButton.setPadding(padding,0, ScreenUtils.dpToPx(15.0F,viewContext), 0);
        viewButton.setTextSize(textsize);
        viewButton
                .setTextColor(ContextCompat.getColor(viewContext, textcolor));
        viewButton.setBackgroundResource(0);
        viewButton.setOnClickListener(clickListener);
        addView(viewButton);
    }

    /**
     * Puts an icon left of white text. setCompoundDrawables only draws a drawable within its
     * bounds, so the bounds are first set to the drawable's minimum width and height.
     */
    public void setRightText(@DrawableRes int imgRes, String text, final View.OnClickListener clickListener) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, -1);
        params.addRule(11, -1);
        Drawable drawable = ContextCompat.getDrawable(viewContext, imgRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        TextView viewButton = new TextView(getContext());
        viewButton.setId(R.id.right_btn);
        viewButton.setText(text);
        viewButton.setLayoutParams(params);
        viewButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        viewButton.setPadding(padding,0, ScreenUtils.dpToPx(15.0F,viewContext), 0);
        viewButton.setTextSize(15);
        viewButton.setTextColor(ContextCompat.getColor(viewContext, R.color.whiteColor));
        viewButton.setBackgroundResource(0);
        viewButton.setOnClickListener(clickListener);
        viewButton.setCompoundDrawables(drawable, null, null, null);
        addView(viewButton);
    }

    public void setRightText(String text, final View.OnClickListener clickListener,
                             @ColorInt int textcolor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, -1);
        params.addRule(11, -1);
        TextView viewButton = new TextView(getContext());
        viewButton.setId(R.id.right_btn);
        viewButton.setText(text);
        viewButton.setLayoutParams(params);
        viewButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        viewButton.setPadding(padding,0, padding, 0);
        viewButton.setTextSize(16);
        viewButton.setTextColor(textcolor);
        viewButton.setBackgroundResource(0);
        viewButton.setOnClickListener(clickListener);

        addView(viewButton);
    }

    /**
     * Button variant using the color_333333 resource, returned so the caller can change its text
     * or state later.
     */
    public Button setRightText(String text, final View.OnClickListener clickListener) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, -1);
        params.addRule(11, -1);
        Button viewButton = new Button(getContext());
        viewButton.setId(R.id.right_btn);
        viewButton.setText(text);
        viewButton.setLayoutParams(params);
        viewButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        viewButton.setPadding(padding,0, ScreenUtils.dpToPx(15.0F,viewContext), 0);
        viewButton.setTextSize(15);
        viewButton.setTextColor(getResources().getColor(R.color.color_333333));
        viewButton.setBackgroundResource(0);
        viewButton.setOnClickListener(clickListener);

        addView(viewButton);
        return viewButton;
    }

    /**
     * textcolor is a color resource id. The returned view lets the caller update its text or color
     * later.
     */
    public TextView addRightTextView(String text, int textcolor, final View.OnClickListener clickListener) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, -1);
        params.addRule(11, -1);
        TextView viewButton = new TextView(getContext());
        viewButton.setId(R.id.right_btn);
        viewButton.setText(text);
        viewButton.setLayoutParams(params);
        viewButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        viewButton.setPadding(padding,0, ScreenUtils.dpToPx(15.0F,viewContext), 0);
        viewButton.setTextSize(15);
        viewButton.setTextColor(getResources().getColor(textcolor));
        viewButton.setBackgroundResource(0);
        viewButton.setOnClickListener(clickListener);

        addView(viewButton);
        return viewButton;
    }

    /**
     * A disabled view delivers no click events, so the listener stays attached but silent, and the
     * 0.5 alpha marks that state. The view is new, so an enabled one keeps the default alpha of 1.
     */
    public TextView addRightTextViewWithEnabled(String text, int textcolor, boolean isEnabled, final View.OnClickListener clickListener) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, -1);
        params.addRule(11, -1);
        TextView viewButton = new TextView(getContext());
        viewButton.setId(R.id.right_btn);
        viewButton.setText(text);
        viewButton.setLayoutParams(params);
        viewButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        viewButton.setPadding(padding,0, ScreenUtils.dpToPx(15.0F,viewContext), 0);
        viewButton.setTextSize(15);
        viewButton.setTextColor(getResources().getColor(textcolor));
        viewButton.setBackgroundResource(0);
        viewButton.setOnClickListener(clickListener);
        viewButton.setEnabled(isEnabled);
        if (!isEnabled) {
            viewButton.setAlpha(0.5f);
        }

        addView(viewButton);
        return viewButton;
    }

    public TextView addRightTextWithIcon(@DrawableRes int imgRes, String text, View.OnClickListener clickListener) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, -1);
        params.addRule(11, -1);

        TextView viewButton = new TextView(getContext());
        viewButton.setId(R.id.right_btn);
        viewButton.setText(text);
        viewButton.setLayoutParams(params);
        viewButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        viewButton.setPadding(padding,0, ScreenUtils.dpToPx(15.0F,viewContext), 0);
        viewButton.setTextSize(15);
        viewButton.setTextColor(ContextCompat.getColor(viewContext, R.color.whiteColor));
        viewButton.setBackgroundResource(0);
        viewButton.setOnClickListener(clickListener);

        // An imgRes of 0 means no icon: the drawable lookup is skipped and only white text is
        // added.
        if (imgRes != 0) {
            Drawable drawable = ContextCompat.getDrawable(viewContext, imgRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            viewButton.setCompoundDrawables(drawable, null, null, null);

        }

        addView(viewButton);
        return viewButton;
    }

    /**
     * ScaleType CENTER draws the image at its own size, centered and unscaled, so an image larger
     * than the slot minus its insets is cropped.
     */
    public void setRightButton(@DrawableRes int paramInt, View.OnClickListener clickListener)
    {
        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(-2, -1);
        localLayoutParams.addRule(11, -1);
        ImageButton localButton = new ImageButton(getContext());
        localButton.setId(R.id.right_btn);
        localButton.setLayoutParams(localLayoutParams);
        localButton.setImageResource(paramInt);

        localButton.setPadding(this.padding, 0, ScreenUtils.dpToPx(15.0F,viewContext), 0);
        localButton.setScaleType(ImageView.ScaleType.CENTER);
        localButton.setBackgroundResource(0);
        localButton.setOnClickListener(clickListener);
        addView(localButton);
    }

    /**
     * Adds an empty right-side ImageButton; the caller sets the image on the returned view.
     */
    public ImageButton addRightImageButton(View.OnClickListener clickListener) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, -1);
        params.addRule(11, -1);
        ImageButton viewButton = new ImageButton(getContext());
        viewButton.setId(R.id.right_btn);
        viewButton.setLayoutParams(params);
        viewButton.setPadding(padding,0, ScreenUtils.dpToPx(15.0F,viewContext), 0);
        viewButton.setScaleType(ImageView.ScaleType.CENTER);
        viewButton.setBackgroundResource(0);
        viewButton.setOnClickListener(clickListener);
        addView(viewButton);
        return viewButton;
    }

    /**
     * Adds a fixed 180 by 85 pixel box, right-aligned and vertically centered, 40 px from the
     * right edge. imgRes becomes the background, stretched to that box, and the text is centered
     * over it in white 14 sp.
     */
    public void setRightTextButton(@DrawableRes int imgRes, String text, View.OnClickListener clickListener)
    {
        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(180, 85);
        localLayoutParams.addRule(11, -1);
        localLayoutParams.addRule(15, -1);
        localLayoutParams.setMargins(0, 0, 40, 0);
        TextView rightButton =new TextView(getContext());
        rightButton.setGravity(17);
        rightButton.setId(R.id.right_btn);
        rightButton.setTextSize(14.0F);
        rightButton.setTextColor(-1);
        rightButton.setLayoutParams(localLayoutParams);
        rightButton.setBackgroundResource(imgRes);
        rightButton.setText(text);
        rightButton.setOnClickListener(clickListener);
        addView(rightButton);
    }
}
