package app.resources;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int animation_searching = 2131230885;

    public static final int ic_for_anchor = 2131231320;

    public static final int ic_launcher = 2131231332;

    public static final int iv_live_freecard_left = 2131231826;

    public static final int iv_matchcrad_bg = 2131231862;

    public static final int iv_new_free_call = 2131231876;

    public static final int iv_popular_bottom_right_freecall = 2131231903;

    public static final int iv_videocard = 2131232007;

    public static final int iv_videocard_bg = 2131232008;

    public static final int iv_welcome_bg = 2131232025;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131820575;
  }
}
