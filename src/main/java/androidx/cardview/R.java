package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    /** <p>May be a color value, in the form of &quot;<code>#<i>rgb</i></code>&quot;, &quot;<code>#<i>argb</i></code>&quot;, &quot;<code>#<i>rrggbb</i></code>&quot;, or &quot;<code>#<i>aarrggbb</i></code>&quot;.
     */
    public static final int cardBackgroundColor = 0x7f040098;
    /** <p>May be a dimension value, which is a floating point number appended with a
     * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and
     * mm (millimeters).
     */
    public static final int cardCornerRadius = 0x7f040099;
    /** <p>May be a dimension value, which is a floating point number appended with a
     * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and
     * mm (millimeters).
     */
    public static final int cardElevation = 0x7f04009a;
    /** <p>May be a dimension value, which is a floating point number appended with a
     * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and
     * mm (millimeters).
     */
    public static final int cardMaxElevation = 0x7f04009c;
    /** <p>May be a boolean value, such as &quot;<code>true</code>&quot; or
     * &quot;<code>false</code>&quot;.
     */
    public static final int cardPreventCornerOverlap = 0x7f04009d;
    /** <p>May be a boolean value, such as &quot;<code>true</code>&quot; or
     * &quot;<code>false</code>&quot;.
     */
    public static final int cardUseCompatPadding = 0x7f04009e;
    public static final int cardViewStyle = 0x7f04009f;
    /** <p>May be a dimension value, which is a floating point number appended with a
     * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and
     * mm (millimeters).
     */
    public static final int contentPadding = 0x7f040139;
    /** <p>May be a dimension value, which is a floating point number appended with a
     * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and
     * mm (millimeters).
     */
    public static final int contentPaddingBottom = 0x7f04013a;
    /** <p>May be a dimension value, which is a floating point number appended with a
     * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and
     * mm (millimeters).
     */
    public static final int contentPaddingLeft = 0x7f04013c;
    /** <p>May be a dimension value, which is a floating point number appended with a
     * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and
     * mm (millimeters).
     */
    public static final int contentPaddingRight = 0x7f04013d;
    /** <p>May be a dimension value, which is a floating point number appended with a
     * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and
     * mm (millimeters).
     */
    public static final int contentPaddingTop = 0x7f04013f;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 0x7f060035;
    public static final int cardview_light_background = 0x7f060036;
    public static final int cardview_shadow_end_color = 0x7f060037;
    public static final int cardview_shadow_start_color = 0x7f060038;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f07005a;
    public static final int cardview_default_elevation = 0x7f07005b;
    public static final int cardview_default_radius = 0x7f07005c;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 0x7f120013;
    public static final int CardView = 0x7f120118;
    public static final int CardView_Dark = 0x7f120119;
    public static final int CardView_Light = 0x7f12011a;

    private style() {}
  }

  public static final class styleable {
    /** <p>Attributes that can be used with a CardView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #CardView_cardBackgroundColor cardBackgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CardView_cardCornerRadius cardCornerRadius}</code></td><td></td></tr>
           <tr><td><code>{@link #CardView_cardElevation cardElevation}</code></td><td></td></tr>
           <tr><td><code>{@link #CardView_cardMaxElevation cardMaxElevation}</code></td><td></td></tr>
           <tr><td><code>{@link #CardView_cardPreventCornerOverlap cardPreventCornerOverlap}</code></td><td></td></tr>
           <tr><td><code>{@link #CardView_cardUseCompatPadding cardUseCompatPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #CardView_contentPadding contentPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #CardView_contentPaddingBottom contentPaddingBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #CardView_contentPaddingLeft contentPaddingLeft}</code></td><td></td></tr>
           <tr><td><code>{@link #CardView_contentPaddingRight contentPaddingRight}</code></td><td></td></tr>
           <tr><td><code>{@link #CardView_contentPaddingTop contentPaddingTop}</code></td><td></td></tr>
           </table>
           @see #CardView_android_minWidth
           @see #CardView_android_minHeight
           @see #CardView_cardBackgroundColor
           @see #CardView_cardCornerRadius
           @see #CardView_cardElevation
           @see #CardView_cardMaxElevation
           @see #CardView_cardPreventCornerOverlap
           @see #CardView_cardUseCompatPadding
           @see #CardView_contentPadding
           @see #CardView_contentPaddingBottom
           @see #CardView_contentPaddingLeft
           @see #CardView_contentPaddingRight
           @see #CardView_contentPaddingTop
         */
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f040098, 0x7f040099,
      0x7f04009a, 0x7f04009c, 0x7f04009d, 0x7f04009e,
      0x7f040139, 0x7f04013a, 0x7f04013c, 0x7f04013d,
      0x7f04013f
    };
    /** <p>This symbol is the offset where the {@link android.R.attr#minWidth}
      * attribute's value can be found in the {@link #CardView} array.
       *
       * <p>May be a dimension value, which is a floating point number appended with a
       * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
       * Available units are: px (pixels), dp (density-independent pixels),
       * sp (scaled pixels based on preferred font size), in (inches), and
       * mm (millimeters).
       * @attr name android:minWidth
       */
    public static final int CardView_android_minWidth = 0;
    /** <p>This symbol is the offset where the {@link android.R.attr#minHeight}
      * attribute's value can be found in the {@link #CardView} array.
       *
       * <p>May be a dimension value, which is a floating point number appended with a
       * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
       * Available units are: px (pixels), dp (density-independent pixels),
       * sp (scaled pixels based on preferred font size), in (inches), and
       * mm (millimeters).
       * @attr name android:minHeight
       */
    public static final int CardView_android_minHeight = 1;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
      * attribute's value can be found in the {@link #CardView} array.
       *
       * <p>May be a color value, in the form of &quot;<code>#<i>rgb</i></code>&quot;, &quot;<code>#<i>argb</i></code>&quot;, &quot;<code>#<i>rrggbb</i></code>&quot;, or &quot;<code>#<i>aarrggbb</i></code>&quot;.
       */
    public static final int CardView_cardBackgroundColor = 2;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
      * attribute's value can be found in the {@link #CardView} array.
       *
       * <p>May be a dimension value, which is a floating point number appended with a
       * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
       * Available units are: px (pixels), dp (density-independent pixels),
       * sp (scaled pixels based on preferred font size), in (inches), and
       * mm (millimeters).
       */
    public static final int CardView_cardCornerRadius = 3;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
      * attribute's value can be found in the {@link #CardView} array.
       *
       * <p>May be a dimension value, which is a floating point number appended with a
       * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
       * Available units are: px (pixels), dp (density-independent pixels),
       * sp (scaled pixels based on preferred font size), in (inches), and
       * mm (millimeters).
       */
    public static final int CardView_cardElevation = 4;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
      * attribute's value can be found in the {@link #CardView} array.
       *
       * <p>May be a dimension value, which is a floating point number appended with a
       * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
       * Available units are: px (pixels), dp (density-independent pixels),
       * sp (scaled pixels based on preferred font size), in (inches), and
       * mm (millimeters).
       */
    public static final int CardView_cardMaxElevation = 5;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
      * attribute's value can be found in the {@link #CardView} array.
       *
       * <p>May be a boolean value, such as &quot;<code>true</code>&quot; or
       * &quot;<code>false</code>&quot;.
       */
    public static final int CardView_cardPreventCornerOverlap = 6;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
      * attribute's value can be found in the {@link #CardView} array.
       *
       * <p>May be a boolean value, such as &quot;<code>true</code>&quot; or
       * &quot;<code>false</code>&quot;.
       */
    public static final int CardView_cardUseCompatPadding = 7;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
      * attribute's value can be found in the {@link #CardView} array.
       *
       * <p>May be a dimension value, which is a floating point number appended with a
       * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
       * Available units are: px (pixels), dp (density-independent pixels),
       * sp (scaled pixels based on preferred font size), in (inches), and
       * mm (millimeters).
       */
    public static final int CardView_contentPadding = 8;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
      * attribute's value can be found in the {@link #CardView} array.
       *
       * <p>May be a dimension value, which is a floating point number appended with a
       * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
       * Available units are: px (pixels), dp (density-independent pixels),
       * sp (scaled pixels based on preferred font size), in (inches), and
       * mm (millimeters).
       */
    public static final int CardView_contentPaddingBottom = 9;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
      * attribute's value can be found in the {@link #CardView} array.
       *
       * <p>May be a dimension value, which is a floating point number appended with a
       * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
       * Available units are: px (pixels), dp (density-independent pixels),
       * sp (scaled pixels based on preferred font size), in (inches), and
       * mm (millimeters).
       */
    public static final int CardView_contentPaddingLeft = 10;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
      * attribute's value can be found in the {@link #CardView} array.
       *
       * <p>May be a dimension value, which is a floating point number appended with a
       * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
       * Available units are: px (pixels), dp (density-independent pixels),
       * sp (scaled pixels based on preferred font size), in (inches), and
       * mm (millimeters).
       */
    public static final int CardView_contentPaddingRight = 11;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
      * attribute's value can be found in the {@link #CardView} array.
       *
       * <p>May be a dimension value, which is a floating point number appended with a
       * unit such as &quot;<code><i>14.5</i>sp</code>&quot;.
       * Available units are: px (pixels), dp (density-independent pixels),
       * sp (scaled pixels based on preferred font size), in (inches), and
       * mm (millimeters).
       */
    public static final int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
