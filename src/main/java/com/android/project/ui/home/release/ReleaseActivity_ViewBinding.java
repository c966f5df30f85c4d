/*
 * Wires a ReleaseActivity to its layout: the constructor finds each required view id under a
 * source view, casts it to the field's type and stores it on the activity, and attaches a click
 * listener to nine views that forwards to the activity's single onClick(View). unbind reverses
 * this by nulling the activity's fields and detaching every listener. The constructor must run on
 * the UI thread after the activity's content is in place, and unbind may run only once, since a
 * second call throws.
 */
package com.android.project.ui.home.release;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class ReleaseActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as cleared and is the guard against a
     * second unbind.
     */
    private ReleaseActivity target;

    /**
     * Private references to each clicked view, kept apart from the activity's fields because four
     * of them (empty, recordImageRel, voiceRecordRel, recordTimeDelete) have no activity field, so
     * these are the only handles unbind can use to remove the listeners.
     */
    private View viewCameraLinear;

    private View viewAlbumLinear;

    private View viewRecordLinear;

    private View viewRecordCancleImageRel;

    private View viewRecordSureImageRel;

    private View viewRecordEmpty;

    private View viewRecordImageRel;

    private View viewVoiceRecordRel;

    private View viewRecordTimeDelete;

    @UiThread
    public ReleaseActivity_ViewBinding(ReleaseActivity target) {
        // Searches from the window's decor view, so every id is looked up across the whole
        // activity window; the content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType raises an error carrying the quoted description if the id is
        // absent or the view has a different type.
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_release_imgRecycle, "field 'myRecyclerView'", RecyclerView.class);
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.activity_release_contentEdit, "field 'contentEdit'", EditText.class);
        target.recordTimeImg = Utils.findRequiredViewAsType(source, R.id.view_voice_recordTimeImg, "field 'recordTimeImg'", ImageView.class);
        target.recordTimeText = Utils.findRequiredViewAsType(source, R.id.view_voice_recordTimeText, "field 'recordTimeText'", TextView.class);
        // Finding and casting are done as two steps so the same View object is stored on the
        // activity and also receives the listener.
        View view = Utils.findRequiredView(source, R.id.activity_release_cameraLinear, "field 'cameraLinear' and method 'onClick'");
        target.cameraLinear = Utils.castView(view, R.id.activity_release_cameraLinear, "field 'cameraLinear'", LinearLayout.class);
        viewCameraLinear = view;
        // Every listener passes the clicked view to the same target.onClick, so the activity must
        // tell the sources apart by view id; the debouncing listener drops clicks that arrive
        // before it re-enables itself, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_release_albumLinear, "field 'albumLinear' and method 'onClick'");
        target.albumLinear = Utils.castView(view, R.id.activity_release_albumLinear, "field 'albumLinear'", LinearLayout.class);
        viewAlbumLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_release_recordLinear, "field 'recordLinear' and method 'onClick'");
        target.recordLinear = Utils.castView(view, R.id.activity_release_recordLinear, "field 'recordLinear'", LinearLayout.class);
        viewRecordLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recordInclude = Utils.findRequiredViewAsType(source, R.id.activity_release_recordInclude, "field 'recordInclude'", RelativeLayout.class);
        // Ids with the view_record_ and view_voice_ prefixes are searched under the same source
        // root, so those views must sit inside this activity's view tree.
        target.recordTime = Utils.findRequiredViewAsType(source, R.id.view_record_recordTime, "field 'recordTime'", TextView.class);
        target.recordImage = Utils.findRequiredViewAsType(source, R.id.view_record_recordImage, "field 'recordImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.view_record_recordCancleImageRel, "field 'recordCancleImageRel' and method 'onClick'");
        // Cast to LinearLayout despite the Rel in the name; the layout must declare this view as a
        // LinearLayout or castView fails when the activity opens.
        target.recordCancleImageRel = Utils.castView(view, R.id.view_record_recordCancleImageRel, "field 'recordCancleImageRel'", LinearLayout.class);
        viewRecordCancleImageRel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_record_recordSureImageRel, "field 'recordSureImageRel' and method 'onClick'");
        target.recordSureImageRel = Utils.castView(view, R.id.view_record_recordSureImageRel, "field 'recordSureImageRel'", LinearLayout.class);
        viewRecordSureImageRel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recordEditRel = Utils.findRequiredViewAsType(source, R.id.activity_release_recordEditRel, "field 'recordEditRel'", RelativeLayout.class);
        target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_release_progressRel, "field 'progressRel'", RelativeLayout.class);
        target.progressText = Utils.findRequiredViewAsType(source, R.id.activity_release_progressText, "field 'progressText'", TextView.class);
        // A click-only binding with no activity field, so viewRecordEmpty is the only reference to
        // this view.
        view = Utils.findRequiredView(source, R.id.view_record_empty, "method 'onClick'");
        viewRecordEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_record_recordImageRel, "method 'onClick'");
        viewRecordImageRel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_voice_recordRel, "method 'onClick'");
        viewVoiceRecordRel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_release_recordTimeDelete, "method 'onClick'");
        viewRecordTimeDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fields below be cleared after this.target is nulled.
        ReleaseActivity target = this.target;
        if (target == null) {
            // A repeated unbind stops here with a clear message instead of failing on an
            // already-nulled view reference further down.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the activity no longer holds its views, and any code that reads these fields
        // afterwards gets null.
        target.myRecyclerView = null;
        target.contentEdit = null;
        target.recordTimeImg = null;
        target.recordTimeText = null;
        target.cameraLinear = null;
        target.albumLinear = null;
        target.recordLinear = null;
        target.recordInclude = null;
        target.recordTime = null;
        target.recordImage = null;
        target.recordCancleImageRel = null;
        target.recordSureImageRel = null;
        target.recordEditRel = null;
        target.progressRel = null;
        target.progressText = null;

        // Each listener holds the activity, so detaching it stops the views from keeping the
        // activity reachable.
        viewCameraLinear.setOnClickListener(null);
        viewCameraLinear = null;
        viewAlbumLinear.setOnClickListener(null);
        viewAlbumLinear = null;
        viewRecordLinear.setOnClickListener(null);
        viewRecordLinear = null;
        viewRecordCancleImageRel.setOnClickListener(null);
        viewRecordCancleImageRel = null;
        viewRecordSureImageRel.setOnClickListener(null);
        viewRecordSureImageRel = null;
        viewRecordEmpty.setOnClickListener(null);
        viewRecordEmpty = null;
        viewRecordImageRel.setOnClickListener(null);
        viewRecordImageRel = null;
        viewVoiceRecordRel.setOnClickListener(null);
        viewVoiceRecordRel = null;
        viewRecordTimeDelete.setOnClickListener(null);
        viewRecordTimeDelete = null;
    }
}
