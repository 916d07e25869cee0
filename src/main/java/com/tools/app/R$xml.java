/*
 * Gives eight names fixed int values from 0x7f130000 to 0x7f130007, one apart in name order. The
 * private constructor blocks instances, and javac inlines these constants into callers.
 */
package com.tools.app;

public final class R$xml {
  public static final int network_security_config = 0x7f130000;

  public static final int share_file_paths = 0x7f130001;

  public static final int standalone_badge = 0x7f130002;

  public static final int standalone_badge_gravity_bottom_end = 0x7f130003;

  public static final int standalone_badge_gravity_bottom_start = 0x7f130004;

  public static final int standalone_badge_gravity_top_start = 0x7f130005;

  public static final int standalone_badge_offset = 0x7f130006;

  public static final int xuanhu_provider_paths = 0x7f130007;

  private R$xml() {}
}
