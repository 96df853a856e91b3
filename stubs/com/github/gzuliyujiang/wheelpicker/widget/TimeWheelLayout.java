// Stand-in for the WheelPicker library's TimeWheelLayout (served only by JitPack): k() tells whether
// the hour wheel shows 12-hour time.
package com.github.gzuliyujiang.wheelpicker.widget;

public class TimeWheelLayout {
    public boolean twelveHour;

    public boolean k() {
        return twelveHour;
    }
}
