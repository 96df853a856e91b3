// Stand-in for PictureSelector's preview page holder: the MagicalView it zooms.
package app.picker;

import com.luck.picture.lib.magical.MagicalView;

public class PreviewView {
    public MagicalView view;
}
