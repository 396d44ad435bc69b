package com.obderen.component.common.widget.tablayout;

/**
 * <pre>
 *    desc   : 兼容低版本的ArgbEvaluator
 * </pre>
 */

public class ArgbEvaluatorHolder {

    /**
     * This function returns the calculated in-between value for a color
     * interpolation animation.
     *
     * @return int color
     */
    public static int eval(float fraction, int startValue, int endValue) {
        // Each channel is interpolated on its own; fraction 0 gives startValue and 1 gives
        // endValue.
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >>  8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >>  8) & 0xff;
        int endB = endValue & 0xff;
        //ARGB, 通过位运算, 得到所有参数 和 偏移值相乘. A和R进行左移到前面的位数.
        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) <<  8 |
                (startB + (int) (fraction * (endB - startB)));
    }
}
