package clicks;

import android.view.View;

import com.telrizo.controlmoduel.model.universal.ui.view.FiiOMarqueeText;

/** The marquee text's own click handler (kind 8): passes the click to the listener it keeps. */
public class ClickHandler implements View.OnClickListener {
    public final FiiOMarqueeText view;
    public final int kind;

    public ClickHandler(FiiOMarqueeText view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (view.clickListener != null && view.clickListener != this) view.clickListener.onClick(v);
    }
}
