/*
 * Non-cancelable dialog that wraps the CompletedView from dialog_progress and displays progress
 * values set from outside.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.nordavel.realest.R;
import com.nordavel.realest.widget.xupdate.CompletedView;

public class ProgressDialog extends Dialog {
    private View contentView;
    private CompletedView progressView;
    public ProgressDialog(@NonNull Context context) {
        super(context);
        initView();
    }
    private void initView(){
        contentView= LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress,null);
        progressView=contentView.findViewById(R.id.tasks_view);
        setContentView(contentView);
        // Back presses and outside taps do not close it, so the owner must dismiss it.
        setCancelable(false);
    }

    /**
     * The value goes straight to CompletedView with no range check.
     */
    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }
}
