/*
 * Decimal formatter that rewrites exponent notation in its output so the exponent is
 * superscripted, and with scientific set it replaces the exponent letter with x10.
 */
package app.chart.label;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;

import app.chart.AxisCore;

import formatting.DecimalLabelFormatter;

public final class ScientificLabelFormatter<T extends AxisCore> extends DecimalLabelFormatter {
  public final boolean scientific;

  public ScientificLabelFormatter(final boolean scientific) {
    super(5, 0);
    this.scientific = scientific;
  }

  public static CharSequence formatScientific(final String text, final boolean scientific) {
    final int length = text.length();

    // Only the first e or E is used; text without one is returned unchanged as a plain String.
    int index = -1;
    for (int i = 0; i < length; i++) {
      final char c = text.charAt(i);
      if (c == 'e' || c == 'E') {
        index = i;
        break;
      }
    }

    if (index == -1) {
      return text;
    }

    final SpannableStringBuilder builder = new SpannableStringBuilder();

    final CharSequence beforeE = text.subSequence(0, index);
    final CharSequence afterE = text.subSequence(index + 1, text.length());
    // Example: 1.5E3 becomes 1.5x10 followed by a superscript 3 when scientific is true, or 1.5E
    // with a superscript 3 when false, keeping the letter's original case.
    final String middle = scientific ? "x10" : String.valueOf(text.charAt(index));
    builder.append(beforeE).append(middle).append(afterE);

    // The span covers exactly the exponent text after the mantissa and the marker; for 1.5x10 plus
    // 3, start is 6 and end is 7, and a sign such as in 2E-4 is superscripted with the digits.
    final int start = beforeE.length() + middle.length();
    final int end = start + afterE.length();

    builder.setSpan(new SuperscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
  }

  @Override
  public final CharSequence formatCursorLabel(final double value) {
    // The parent's result is cast to String, so it has to be one.
    return formatScientific((String) super.formatCursorLabel(value), scientific);
  }

  @Override
  public final CharSequence formatLabel(final double value) {
    return formatScientific((String) super.formatLabel(value), scientific);
  }
}
