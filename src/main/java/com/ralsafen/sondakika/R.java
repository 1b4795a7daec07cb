package com.ralsafen.sondakika;

public final class R {
    private R() {}
  public static final class drawable {
    private drawable() {}
    public static int button = 2131165313;
    public static int ic_image_error = 2131165322;
    public static int ic_show = 2131165332;
    public static int item_base = 2131165333;
    public static int item_symbol_base = 2131165334;
    public static int rounded_rectangle = 2131165407;
    public static int toolbar_item_ic_follow = 2131165409;
    public static int toolbar_item_ic_privacy = 2131165410;
    public static int toolbar_item_ic_quotes = 2131165411;
    public static int toolbar_item_ic_search = 2131165412;
  }
  public static final class style {
    private style() {}
    public static int Base_Theme_Main = 2131820633;
    public static int Theme_Main = 2131821096;
  }
  public static final class xml {
    private xml() {}
    public static int backup_rules = 2131951616;
    public static int data_extraction_rules = 2131951617;
  }
  public static final class color {
    private color() {}
    public static int black = 2131034145;
    public static int button = 2131034152;
    public static int color_f0f0f0 = 2131034159;
    public static int item_base = 2131034208;
    public static int title = 2131034855;
    public static int white = 2131034858;
  }
  public static final class mipmap {
    private mipmap() {}
    public static int ic_launcher = 2131623936;
  }
  public static final class string {
    private string() {}
    public static int app_name = 2131755036;

  }
  public static final class layout {
    private layout() {}
    public static int activity_follow = 2131427356;
    public static int activity_main = 2131427357;
    public static int activity_quotes = 2131427358;
    public static int activity_search = 2131427359;
    public static int activity_show = 2131427360;
    public static int activity_start = 2131427361;
    public static int recycler_item_stock = 2131427435;
    public static int recycler_item_stock_columns = 2131427436;
    public static int recycler_item_stock_search = 2131427437;
    public static int recycler_item_stock_sort = 2131427438;
    public static int recycler_item_stock_symbol = 2131427439;
    public static int spinner_preset_type = 2131427443;
  }
  public static final class menu {
    private menu() {}
    public static int toolbar_menu = 2131558400;
  }
  public static final class id {
    private id() {}
    public static int bottom_view = 2131230814;
    public static int button_load_last = 2131230820;
    public static int button_load_next = 2131230821;
    public static int button_search = 2131230822;
    public static int card_view = 2131230826;
    public static int column_title = 2131230846;
    public static int describe_text = 2131230870;
    public static int imageLogo = 2131230946;
    public static int image_day_k = 2131230947;
    public static int image_min_k = 2131230948;
    public static int image_min_week_k = 2131230949;
    public static int image_month_k = 2131230950;
    public static int image_view_icon = 2131230951;
    public static int image_view_show_icon = 2131230952;
    public static int image_week_k = 2131230953;
    public static int item_layout = 2131230961;
    public static int main = 2131230976;
    public static int progress_bar = 2131231089;
    public static int recycler_view_stock_columns = 2131231095;
    public static int recycler_view_stock_sort = 2131231096;
    public static int recycler_view_stock_symbol = 2131231097;
    public static int recycler_view_stocks = 2131231098;
    public static int scroll_view = 2131231116;
    public static int search = 2131231118;
    public static int spinner_preset = 2131231149;
    public static int spinner_sectors = 2131231150;
    public static int spinner_types = 2131231151;
    public static int swipeRefresh = 2131231173;
    public static int sync_columns_title = 2131231174;
    public static int sync_stock_columns = 2131231175;
    public static int tab_layout_title = 2131231177;
    public static int table_title = 2131231178;
    public static int textName = 2131231195;
    public static int text_view = 2131231203;
    public static int text_view_change = 2131231204;
    public static int text_view_close = 2131231205;
    public static int text_view_description = 2131231206;
    public static int text_view_exchange = 2131231207;
    public static int text_view_icon = 2131231208;
    public static int text_view_sort_title = 2131231209;
    public static int text_view_symbol = 2131231210;
    public static int text_view_type = 2131231211;
    public static int title_text = 2131231222;
    public static int toolbar = 2131231224;
    public static int toolbar_nav_follow = 2131231225;
    public static int toolbar_nav_privacy = 2131231226;
    public static int toolbar_nav_quotes = 2131231227;
    public static int toolbar_nav_search = 2131231228;
    public static int tv_name = 2131231240;
    public static int view_line = 2131231247;
  }
}
