package app.color;

import androidx.compose.animation.core.Easing;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

/**
 * sRGB transfer functions. The selector [gamma] picks the function:
 * 1 encodes linear values to sRGB, 2 decodes sRGB values to linear,
 * any other value is the identity. Both keep the sign of the input.
 */
public final class SrgbTransfer implements Easing, DoubleFunction {

  public final int gamma;

  public SrgbTransfer(int gamma) {
    this.gamma = gamma;
  }

  @Override
  public float transform(float c) {
    // The float overload returns its input unchanged whatever gamma is.
    return c;
  }

  @Override
  public double invoke(double c) {
    switch (gamma) {
      case 1: {
        // linear to sRGB
        double a = c < 0.0 ? -c : c;
        double b;
        if (a >= SRGB_LINEAR_THRESHOLD) {
          // Equals 1.055 * a^(1/2.4) - 0.055 after the division. Example: 1.0 maps to 1.0.
          a = Math.pow(a, 0.4166666666666667) - 0.05213270142180095;
          b = 0.9478672985781991;
        } else {
          // Dividing by this is multiplying by 12.92. Example: 0.001 maps to 0.01292.
          b = 0.07739938080495357;
        }
        return Math.copySign(a / b, c);
      }
      case 2: {
        // sRGB to linear
        double a = c < 0.0 ? -c : c;
        double b;
        if (a >= SRGB_DECODE_THRESHOLD) {
          // Equals ((a + 0.055) / 1.055)^2.4, the inverse of the encode curve.
          b = Math.pow(0.9478672985781991 * a + 0.05213270142180095, 2.4);
        } else {
          b = a * 0.07739938080495357;
        }
        return Math.copySign(b, c);
      }
      default:
        return c;
    }
  }

  // Boundaries between the linear segment and the power curve.
  private static final double SRGB_LINEAR_THRESHOLD = 0.0031308049535603718;
  /**
   * The encode threshold is 0.04045 / 12.92, so both branches split at the same point.
   */
  private static final double SRGB_DECODE_THRESHOLD = 0.04045;
}
