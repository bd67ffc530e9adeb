package com.lanvelor.fnsdk.test.tool.xm_data_report;

public final class R {

  public static final class drawable {
    public static final int fnsdk_demo_app_icon = 0x7F010000;
    private drawable() {}
  }

  public static final class xml {
	  public static final int fn_file_paths = 0x7f060001;
  }

  public static final class string {
    public static final int fnsdk_demo_app_name = 0x7F02000D;
  }

  public static final class layout {
    public static final int fnsdk_demo_activity_main_v2 = 0x7F050001;
    public static final int fnsdk_demo_div_line = 0x7F050002;
    public static final int fnsdk_demo_panel_view = 0x7F050003;
    public static final int fnsdk_demo_panel_view_tab_btn = 0x7F050004;
    public static final int fnsdk_demo_trace_list_item = 0x7F050005;
  }

  public static final class id {
    public static final int fn_btn_clear = 0x7F040000;
    public static final int fn_div_line_title = 0x7F040001;
    public static final int fn_layout_all = 0x7F040002;
    public static final int fn_layout_custom = 0x7F040003;
    public static final int fn_layout_trace = 0x7F040004;
    public static final int fn_line_for_horizontal = 0x7F040005;
    public static final int fn_line_for_vertical = 0x7F040006;
    public static final int fn_list = 0x7F040007;
    public static final int fn_panel_layout = 0x7F040008;
    public static final int fn_panel_layout_content = 0x7F040009;
    public static final int fn_panel_layout_title = 0x7F04000A;
    public static final int fn_panel_layout_title_extra = 0x7F04000B;
    public static final int fn_panel_layout_title_tab = 0x7F04000C;
    public static final int fn_panel_tab_btn = 0x7F04000D;
    public static final int fn_panel_tab_btn_bg = 0x7F04000E;
    public static final int fn_title = 0x7F04000F;
    public static final int fn_trace_tv_expand = 0x7F040010;
    public static final int fn_trace_tv_msg = 0x7F040011;
  }
}
