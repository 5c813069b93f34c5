/*
 * Dialog that shows one message in the dialog_warning layout, with a close icon that dismisses it.
 * The views are built on the first showMessage rather than in onCreate. The initialized flag makes
 * later calls reuse those views, and each call then sets the text and shows the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordavel.realest.R;

public class WarningDialog extends Dialog {
    private View contentView;
    private TextView contentText;
    private boolean initialized;

    public WarningDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(){
        if (initialized) return;
        initialized=true;
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_warning,null);
        contentText=contentView.findViewById(R.id.tv_content);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();

        // both sides are sized from the screen width
        lp.width = (int) (d.widthPixels * 0.8);
        // On a screen 1080 pixels wide, both sides come to 864 pixels, giving a square dialog.
        lp.height = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    public void showMessage(String message) {
        initView();
        // contentText is null only when the layout has no tv_content view.
        if (contentText!=null){
            contentText.setText(message);
        }
        show();
    }
}
