/*
 * Confirmation dialog for leaving a game. "Yes" calls onExit and "no" calls onCancel on the
 * listener set by setGameExitListener, and each then dismisses the dialog. With no listener set,
 * both buttons just dismiss.
 */
package belmevik.image.quiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belmevik.image.quiz.R;

public class DialogGameExit extends Dialog {

    private GameExitListener exitListener;

    public DialogGameExit(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_game_exit);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tvActionYes = (TextView) findViewById(R.id.tvActionYes);
        // OR-ing the flag adds an underline while keeping the existing paint flags.
        tvActionYes.setPaintFlags(tvActionYes.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.tvActionYes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An exception thrown by onExit is caught and printed, and dismiss is skipped
                // because it follows the callback inside the try.
                try {
                    if (exitListener != null) {
                        exitListener.onExit();
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });

        findViewById(R.id.tvActionNo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Unlike the yes handler, an exception from onCancel is not caught and prevents
                // dismiss.
                if (exitListener != null) {
                    exitListener.onCancel();
                }
                dismiss();

            }


        });
    }

    /**
     * Click handlers read the field when clicked, so the listener can be set before or after the
     * dialog is shown.
     */
    public void setGameExitListener(GameExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public interface GameExitListener {

        void onCancel();

        void onExit();
    }
}
