package com.jason.japanese;

/**
 * Wrapper class for the resources.
 */
public final class R {
  public static final class attr {
    public static final int adSize = 0x7f010000;
    public static final int adSizes = 0x7f010001;
    public static final int adUnitId = 0x7f010002;
    public static final int circleCrop = 0x7f010005;
    public static final int english = 0x7f01000b;
    public static final int foreign = 0x7f010009;
    public static final int image = 0x7f01000f;
    public static final int imageAspectRatio = 0x7f010004;
    public static final int imageAspectRatioAdjust = 0x7f010003;
    public static final int name = 0x7f01000d;
    public static final int pronunciation = 0x7f01000a;
    public static final int sound = 0x7f01000c;
    public static final int title = 0x7f010006;
    public static final int topic = 0x7f010008;
    public static final int topic_image = 0x7f010007;
    public static final int type = 0x7f01000e;
    public static final int url = 0x7f010010;
  }
  public static final class styleable {
    /** Attributes that can be used with the AdsAttrs element.
    */
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] AdsAttrs = {
        0x7f010000, 0x7f010001, 0x7f010002
    };

    /** Attributes that can be used with the LoadingImageView element.
    */
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_circleCrop = 2;
    public static final int[] LoadingImageView = {
        0x7f010003, 0x7f010004, 0x7f010005
    };

    /** Attributes that can be used with the item element.
    */
    public static final int item_title = 0;
    public static final int item_topic_image = 1;
    public static final int item_topic = 2;
    public static final int[] item = {
        0x7f010006, 0x7f010007, 0x7f010008
    };

    /** Attributes that can be used with the sentence element.
    */
    public static final int sentence_foreign = 0;
    public static final int sentence_pronunciation = 1;
    public static final int sentence_english = 2;
    public static final int sentence_sound = 3;
    public static final int[] sentence = {
        0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c
    };

    /** Attributes that can be used with the topic element.
    */
    public static final int topic_name = 0;
    public static final int topic_type = 1;
    public static final int topic_image = 2;
    public static final int[] topic = {
        0x7f01000d, 0x7f01000e, 0x7f01000f
    };

    /** Attributes that can be used with the video element.
    */
    public static final int video_url = 0;
    public static final int[] video = {
        0x7f010010
    };
  }
  public static final class drawable {
    public static final int drawer_shadow = 0x7f020000;
    public static final int ic_action_favorite = 0x7f020001;
    public static final int ic_action_favorite_light = 0x7f020002;
    public static final int ic_action_refresh = 0x7f020003;
    public static final int ic_action_rotate_left = 0x7f020004;
    public static final int ic_action_settings = 0x7f020005;
    public static final int ic_adjectives = 0x7f020006;
    public static final int ic_adverbs = 0x7f020007;
    public static final int ic_animals = 0x7f020008;
    public static final int ic_back = 0x7f020009;
    public static final int ic_back_pressed = 0x7f02000a;
    public static final int ic_basic_videos = 0x7f02000b;
    public static final int ic_body = 0x7f02000c;
    public static final int ic_btn_back_selector = 0x7f02000d;
    public static final int ic_btn_next_selector = 0x7f02000e;
    public static final int ic_btn_round_more = 0x7f02000f;
    public static final int ic_btn_round_more_disabled = 0x7f020010;
    public static final int ic_btn_round_more_normal = 0x7f020011;
    public static final int ic_btn_round_more_normal_pressed = 0x7f020012;
    public static final int ic_btn_sound_selector = 0x7f020013;
    public static final int ic_cities = 0x7f020014;
    public static final int ic_close = 0x7f020015;
    public static final int ic_colors = 0x7f020016;
    public static final int ic_conversations = 0x7f020017;
    public static final int ic_date_time = 0x7f020018;
    public static final int ic_drawer = 0x7f020019;
    public static final int ic_drinks = 0x7f02001a;
    public static final int ic_earth = 0x7f02001b;
    public static final int ic_family = 0x7f02001c;
    public static final int ic_favourites = 0x7f02001d;
    public static final int ic_fish = 0x7f02001e;
    public static final int ic_food = 0x7f02001f;
    public static final int ic_foreign_movies = 0x7f020020;
    public static final int ic_fruits = 0x7f020021;
    public static final int ic_grammar = 0x7f020022;
    public static final int ic_greetings = 0x7f020023;
    public static final int ic_help = 0x7f020024;
    public static final int ic_launcher = 0x7f020025;
    public static final int ic_listening = 0x7f020026;
    public static final int ic_location = 0x7f020027;
    public static final int ic_meat = 0x7f020028;
    public static final int ic_news = 0x7f020029;
    public static final int ic_next = 0x7f02002a;
    public static final int ic_next_pressed = 0x7f02002b;
    public static final int ic_numerals = 0x7f02002c;
    public static final int ic_occupations = 0x7f02002d;
    public static final int ic_our_apps = 0x7f02002e;
    public static final int ic_phone = 0x7f02002f;
    public static final int ic_rate_app = 0x7f020030;
    public static final int ic_religions = 0x7f020031;
    public static final int ic_restaurant = 0x7f020032;
    public static final int ic_rooms = 0x7f020033;
    public static final int ic_search = 0x7f020034;
    public static final int ic_settings = 0x7f020035;
    public static final int ic_share = 0x7f020036;
    public static final int ic_share_app = 0x7f020037;
    public static final int ic_sound_mute = 0x7f020038;
    public static final int ic_sound_on = 0x7f020039;
    public static final int ic_sound_on_pressed = 0x7f02003a;
    public static final int ic_spices = 0x7f02003b;
    public static final int ic_sports = 0x7f02003c;
    public static final int ic_sync = 0x7f02003d;
    public static final int ic_test = 0x7f02003e;
    public static final int ic_transportation = 0x7f02003f;
    public static final int ic_travel = 0x7f020040;
    public static final int ic_vegetables = 0x7f020041;
    public static final int ic_verbs = 0x7f020042;
    public static final int ic_video = 0x7f020043;
    public static final int ic_vocabulary = 0x7f020044;
    public static final int ic_weather = 0x7f020045;
  }
  public static final class dimen {
    public static final int action_bar_title_text_size = 0x7f060000;
    public static final int ad_exit_margin_right = 0x7f060001;
    public static final int details_item_margin_top = 0x7f060002;
    public static final int dialog_check_box_margin = 0x7f060036;
    public static final int english_text_margin_top = 0x7f060003;
    public static final int english_text_size = 0x7f060004;
    public static final int grammar_item_height = 0x7f060005;
    public static final int grammar_item_padding_left = 0x7f060006;
    public static final int grammar_list_view_padding = 0x7f060007;
    public static final int grammar_title_text_size = 0x7f060008;
    public static final int grid_info_image_height = 0x7f060009;
    public static final int grid_info_image_margin_top = 0x7f06000a;
    public static final int grid_info_image_width = 0x7f06000b;
    public static final int grid_info_text_margin_top = 0x7f06000c;
    public static final int grid_info_text_size = 0x7f06000d;
    public static final int grid_view_horizontal_spacing = 0x7f06000e;
    public static final int grid_view_horizontal_spacing_land = 0x7f06000f;
    public static final int grid_view_padding_bottom = 0x7f060010;
    public static final int grid_view_padding_edge = 0x7f060011;
    public static final int grid_view_padding_top = 0x7f060012;
    public static final int grid_view_vertical_spacing = 0x7f060013;
    public static final int grid_view_vertical_spacing_land = 0x7f060014;
    public static final int help_img_height = 0x7f060015;
    public static final int help_img_width = 0x7f060016;
    public static final int help_layout_margin_top = 0x7f060017;
    public static final int item_sound_img_height = 0x7f060037;
    public static final int item_sound_img_margin_right = 0x7f060038;
    public static final int item_sound_img_width = 0x7f060039;
    public static final int korean_text_margin_top = 0x7f060018;
    public static final int korean_text_size = 0x7f060019;
    public static final int list_item_margin_edge = 0x7f06001a;
    public static final int navigation_item_image_height = 0x7f06001b;
    public static final int navigation_item_image_margin_left = 0x7f06001c;
    public static final int navigation_item_image_width = 0x7f06001d;
    public static final int navigation_item_layout_margin_vertical = 0x7f06003a;
    public static final int navigation_item_title_margin_top = 0x7f06001e;
    public static final int navigation_item_title_size = 0x7f06001f;
    public static final int navigation_item_topic_height = 0x7f060020;
    public static final int navigation_item_topic_margin_left = 0x7f060021;
    public static final int navigation_item_topic_size = 0x7f060022;
    public static final int navigation_list_padding_left = 0x7f060023;
    public static final int navigation_list_width = 0x7f060024;
    public static final int no_favorites_size = 0x7f060025;
    public static final int pronunciation_text_margin_bottom = 0x7f060026;
    public static final int pronunciation_text_margin_top = 0x7f060027;
    public static final int pronunciation_text_size = 0x7f060028;
    public static final int sub_view_height = 0x7f060029;
    public static final int sub_view_margin_right = 0x7f06002a;
    public static final int update_footer_height = 0x7f06002b;
    public static final int update_footer_padding_bottom = 0x7f06002c;
    public static final int update_footer_padding_top = 0x7f06002d;
    public static final int update_text_size = 0x7f06002e;
    public static final int video_thumb_view_height = 0x7f06002f;
    public static final int video_thumb_view_margin = 0x7f060030;
    public static final int video_thumb_view_width = 0x7f060031;
    public static final int video_title_margin_top = 0x7f060032;
    public static final int video_title_text_size = 0x7f060033;
    public static final int video_type_margin_bottom = 0x7f060034;
    public static final int video_type_text_size = 0x7f060035;
  }
  public static final class id {
    public static final int action_bar_search = 0x7f0b0004;
    public static final int action_bar_title = 0x7f0b0003;
    public static final int ad_grammar_main_view = 0x7f0b0009;
    public static final int ad_grammar_view = 0x7f0b000b;
    public static final int ad_topic_view = 0x7f0b0027;
    public static final int adjust_height = 0x7f0b0000;
    public static final int adjust_width = 0x7f0b0001;
    public static final int ads_layout = 0x7f0b0008;
    public static final int check_box = 0x7f0b0005;
    public static final int content_frame = 0x7f0b000d;
    public static final int content_details_layout = 0x7f0b001d;
    public static final int content_layout = 0x7f0b0018;
    public static final int control_item_back = 0x7f0b0021;
    public static final int control_item_next = 0x7f0b0022;
    public static final int control_item_sound = 0x7f0b0019;
    public static final int control_layout = 0x7f0b0020;
    public static final int details_item = 0x7f0b0023;
    public static final int display_item = 0x7f0b001e;
    public static final int display_item_2 = 0x7f0b001f;
    public static final int drawer_layout = 0x7f0b000c;
    public static final int english_text_view = 0x7f0b001a;
    public static final int grammar_list_view = 0x7f0b0007;
    public static final int grammar_title = 0x7f0b0006;
    public static final int grid_info_image = 0x7f0b0014;
    public static final int grid_info_text = 0x7f0b0015;
    public static final int grid_view = 0x7f0b0016;
    public static final int grid_view_land = 0x7f0b0017;
    public static final int korean_text_view = 0x7f0b001b;
    public static final int list_view = 0x7f0b0024;
    public static final int navigation_item_image = 0x7f0b0010;
    public static final int navigation_item_layout = 0x7f0b000f;
    public static final int navigation_item_title = 0x7f0b0012;
    public static final int navigation_item_topic = 0x7f0b0011;
    public static final int navigation_list = 0x7f0b000e;
    public static final int no_favorites = 0x7f0b0026;
    public static final int no_favorites_layout = 0x7f0b0025;
    public static final int none = 0x7f0b0002;
    public static final int pronunciation_text_view = 0x7f0b001c;
    public static final int sub_view = 0x7f0b0013;
    public static final int update_progress_bar = 0x7f0b0029;
    public static final int update_text = 0x7f0b0028;
    public static final int web_view = 0x7f0b000a;
  }
  public static final class layout {
    public static final int action_bar_custom = 0x7f030000;
    public static final int enable_dialog_layout = 0x7f030001;
    public static final int grammar_list_item = 0x7f030002;
    public static final int grammar_main_layout = 0x7f030003;
    public static final int grammar_view_layout = 0x7f030004;
    public static final int japanese_main_layout = 0x7f030005;
    public static final int navigation_item = 0x7f030006;
    public static final int round_more_icon = 0x7f030007;
    public static final int topic_grid_item = 0x7f030008;
    public static final int topic_layout = 0x7f030009;
    public static final int topic_list_item = 0x7f03000a;
    public static final int topic_list_item_2 = 0x7f03000b;
    public static final int topic_view_layout = 0x7f03000c;
    public static final int update_footer = 0x7f03000d;
  }
  public static final class integer {
    public static final int google_play_services_version = 0x7f0a0000;
    public static final int grid_columns = 0x7f0a0001;
    public static final int grid_columns_land = 0x7f0a0002;
  }
  public static final class string {
    public static final int about = 0x7f050001;
    public static final int about_message = 0x7f05005c;
    public static final int accept = 0x7f05005d;
    public static final int add_item_message = 0x7f050002;
    public static final int adjectives = 0x7f050003;
    public static final int advance = 0x7f050004;
    public static final int adverbs = 0x7f050005;
    public static final int animals = 0x7f050006;
    public static final int app_name = 0x7f050007;
    public static final int auth_google_play_services_client_facebook_display_name = 0x7f05005e;
    public static final int auth_google_play_services_client_google_display_name = 0x7f05005f;
    public static final int back_btn = 0x7f050060;
    public static final int basic_videos = 0x7f050008;
    public static final int body = 0x7f050009;
    public static final int cancel = 0x7f05000a;
    public static final int cities = 0x7f05000b;
    public static final int colors = 0x7f05000c;
    public static final int common = 0x7f05000d;
    public static final int common_google_play_services_unknown_issue = 0x7f050000;
    public static final int common_sentences = 0x7f05000e;
    public static final int conversations = 0x7f05000f;
    public static final int countries = 0x7f050010;
    public static final int country_city = 0x7f050011;
    public static final int create_calendar_message = 0x7f050061;
    public static final int create_calendar_title = 0x7f050062;
    public static final int data_loading = 0x7f050012;
    public static final int date_time = 0x7f050013;
    public static final int decline = 0x7f050063;
    public static final int disabled_network = 0x7f050014;
    public static final int displays = 0x7f050015;
    public static final int dont_show_again = 0x7f050016;
    public static final int drawer_close = 0x7f050064;
    public static final int drawer_open = 0x7f050065;
    public static final int drinks = 0x7f050017;
    public static final int enable_network_msg = 0x7f050018;
    public static final int english = 0x7f050019;
    public static final int error = 0x7f05001a;
    public static final int family = 0x7f05001b;
    public static final int favorites = 0x7f05001c;
    public static final int fish = 0x7f05001d;
    public static final int food = 0x7f05001e;
    public static final int foreign_movies = 0x7f05001f;
    public static final int fruits = 0x7f050020;
    public static final int grammar = 0x7f050021;
    public static final int greetings = 0x7f050022;
    public static final int grid_info_image_description = 0x7f050023;
    public static final int help = 0x7f050024;
    public static final int highlight_results = 0x7f050025;
    public static final int information = 0x7f050026;
    public static final int korean = 0x7f050027;
    public static final int listening = 0x7f050028;
    public static final int loading = 0x7f050029;
    public static final int location = 0x7f05002a;
    public static final int meat = 0x7f05002b;
    public static final int news = 0x7f05002c;
    public static final int next_btn = 0x7f05002d;
    public static final int no_favorites = 0x7f05002e;
    public static final int notification = 0x7f05002f;
    public static final int numerals = 0x7f050030;
    public static final int occupations = 0x7f050031;
    public static final int ok = 0x7f050032;
    public static final int others = 0x7f050033;
    public static final int our_apps = 0x7f050034;
    public static final int phone = 0x7f050035;
    public static final int playstore_account = 0x7f050066;
    public static final int practice = 0x7f050036;
    public static final int pronunciation = 0x7f050037;
    public static final int quit_app = 0x7f050038;
    public static final int quit_app_message = 0x7f050039;
    public static final int rate_app = 0x7f05003a;
    public static final int religions = 0x7f05003b;
    public static final int remove_item_message = 0x7f05003c;
    public static final int report = 0x7f05003d;
    public static final int restaurant = 0x7f05003e;
    public static final int restore_default_settings = 0x7f05003f;
    public static final int restore_settings_message = 0x7f050040;
    public static final int rooms = 0x7f050041;
    public static final int search = 0x7f050042;
    public static final int search_hint = 0x7f050043;
    public static final int search_options = 0x7f050044;
    public static final int search_options_summary = 0x7f050045;
    public static final int settings = 0x7f050046;
    public static final int share_app = 0x7f050047;
    public static final int sound = 0x7f050048;
    public static final int sound_btn = 0x7f050049;
    public static final int spices = 0x7f05004a;
    public static final int sports = 0x7f05004b;
    public static final int store_picture_message = 0x7f050067;
    public static final int store_picture_title = 0x7f050068;
    public static final int support = 0x7f05004c;
    public static final int test_device = 0x7f050069;
    public static final int text_to_speech = 0x7f05004d;
    public static final int tips = 0x7f05004e;
    public static final int tips_message = 0x7f05006a;
    public static final int transportation = 0x7f05004f;
    public static final int travel = 0x7f050050;
    public static final int tts_settings = 0x7f050051;
    public static final int tts_settings_message = 0x7f050052;
    public static final int unit_id = 0x7f05006b;
    public static final int update_data = 0x7f050053;
    public static final int updating = 0x7f050054;
    public static final int vegetables = 0x7f050055;
    public static final int verbs = 0x7f050056;
    public static final int vocabulary = 0x7f050057;
    public static final int waitting = 0x7f050058;
    public static final int warning = 0x7f050059;
    public static final int weather = 0x7f05005a;
    public static final int wifi_settings = 0x7f05005b;
    public static final int w01_hiragana = 0x7f05006c;
    public static final int w02_katakana = 0x7f05006d;
    public static final int w03_kanji = 0x7f05006e;
    public static final int w04_expressing_state_of_being = 0x7f05006f;
    public static final int w05_introduction_to_particles = 0x7f050070;
    public static final int w06_adjectives = 0x7f050071;
    public static final int w07_verb_basics = 0x7f050072;
    public static final int w08_negative_verbs = 0x7f050073;
    public static final int w09_past_tense = 0x7f050074;
    public static final int w10_particles_used_with_verbs = 0x7f050075;
    public static final int w11_transitive_and_intransitive_verbs = 0x7f050076;
    public static final int w12_relative_clauses_and_sentence_order = 0x7f050077;
    public static final int w13_noun_related_particles = 0x7f050078;
    public static final int w14_adverbs_and_sentence_ending_particles = 0x7f050079;
  }
  public static final class color {
    public static final int black = 0x7f090000;
    public static final int gray = 0x7f090001;
    public static final int navigation_background_color = 0x7f090002;
    public static final int navigation_item_color = 0x7f090003;
    public static final int navigation_item_color_focused = 0x7f090004;
    public static final int navigation_item_color_pressed = 0x7f090005;
    public static final int navigation_item_color_selected = 0x7f090006;
    public static final int navigation_item_selector = 0x7f09000b;
    public static final int navigation_title = 0x7f090007;
    public static final int sub_view_item = 0x7f090008;
    public static final int sub_view_title = 0x7f090009;
    public static final int white = 0x7f09000a;
  }
  public static final class style {
    public static final int AppBaseTheme = 0x7f070000;
    public static final int KoreanTopicViewTheme = 0x7f070002;
    public static final int OverlayActionBarTheme = 0x7f070003;
    public static final int Theme_IAPTheme = 0x7f070004;
    public static final int TransparentActionBar = 0x7f070005;
    public static final int AppTheme = 0x7f070001;
  }
  public static final class array {
    public static final int displays_array = 0x7f080000;
    public static final int displays_array_values = 0x7f080002;
    public static final int tts_array = 0x7f080001;
    public static final int tts_array_values = 0x7f080003;
  }
  public static final class xml {
    public static final int adjectives = 0x7f040000;
    public static final int adverbs = 0x7f040001;
    public static final int animals = 0x7f040002;
    public static final int body = 0x7f040003;
    public static final int cities = 0x7f040004;
    public static final int colors = 0x7f040005;
    public static final int countries = 0x7f040006;
    public static final int date_time = 0x7f040007;
    public static final int drinks = 0x7f040008;
    public static final int family = 0x7f040009;
    public static final int fish = 0x7f04000a;
    public static final int food = 0x7f04000b;
    public static final int fruits = 0x7f04000c;
    public static final int greetings = 0x7f04000d;
    public static final int japanese_default_workspace = 0x7f04000e;
    public static final int japanese_preference = 0x7f04000f;
    public static final int japanese_videos = 0x7f040010;
    public static final int location = 0x7f040011;
    public static final int meat = 0x7f040012;
    public static final int news = 0x7f040013;
    public static final int numerals = 0x7f040014;
    public static final int occupations = 0x7f040015;
    public static final int phone = 0x7f040016;
    public static final int religions = 0x7f040017;
    public static final int rooms = 0x7f040018;
    public static final int spices = 0x7f040019;
    public static final int sports = 0x7f04001a;
    public static final int transportation = 0x7f04001b;
    public static final int travel = 0x7f04001c;
    public static final int vegetables = 0x7f04001d;
    public static final int verbs = 0x7f04001e;
    public static final int weather = 0x7f04001f;
  }
}
