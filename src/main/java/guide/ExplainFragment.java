package guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Shows one guide picture: a bundled drawable (argument "file") or an image address ("url").
 * The arguments may change while the page is kept, so the picture is set on every show.
 */
public class ExplainFragment extends Fragment {
    public ImageView imageView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setAdjustViewBounds(true);
        show();
        return imageView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            show();
        }
    }

    private void show() {
        Bundle args = getArguments();
        if (imageView == null || args == null) {
            return;
        }
        if (args.containsKey("file")) {
            imageView.setImageResource(args.getInt("file"));
        } else if (args.containsKey("url")) {
            Glide.with(requireContext()).load(args.getString("url")).into(imageView);
        }
    }
}
