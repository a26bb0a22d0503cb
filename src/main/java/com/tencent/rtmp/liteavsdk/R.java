package com.tencent.rtmp.liteavsdk;

public final class R {
  private R() {}

  public static final class attr {
    public static final int ad_marker_color = 0x7f040026;
    public static final int ad_marker_width = 0x7f040027;
    public static final int bar_height = 0x7f040048;
    public static final int buffered_color = 0x7f04007e;
    public static final int controller_layout_id = 0x7f0400df;
    public static final int default_artwork = 0x7f04010d;
    public static final int fastforward_increment = 0x7f040147;
    public static final int hide_on_touch = 0x7f040168;
    public static final int played_color = 0x7f040225;
    public static final int player_layout_id = 0x7f040226;
    public static final int resize_mode = 0x7f040258;
    public static final int rewind_increment = 0x7f04025a;
    public static final int scrubber_color = 0x7f040263;
    public static final int scrubber_disabled_size = 0x7f040264;
    public static final int scrubber_dragged_size = 0x7f040265;
    public static final int scrubber_enabled_size = 0x7f040267;
    public static final int show_timeout = 0x7f040277;
    public static final int surface_type = 0x7f0402d7;
    public static final int touch_target_height = 0x7f040338;
    public static final int unplayed_color = 0x7f04033d;
    public static final int use_artwork = 0x7f04033f;
    public static final int use_controller = 0x7f040340;

    private attr() {}
  }

  public static final class color {
    public static final int exo_edit_mode_background_color = 0x7f06007f;

    private color() {}
  }

  public static final class dimen {
    public static final int exo_media_button_height = 0x7f070214;
    public static final int exo_media_button_width = 0x7f070215;

    private dimen() {}
  }

  public static final class drawable {
    public static final int exo_controls_fastforward = 0x7f0800ab;
    public static final int exo_controls_next = 0x7f0800ae;
    public static final int exo_controls_pause = 0x7f0800af;
    public static final int exo_controls_play = 0x7f0800b0;
    public static final int exo_controls_previous = 0x7f0800b1;
    public static final int exo_controls_rewind = 0x7f0800b5;
    public static final int exo_edit_mode_logo = 0x7f0800b7;

    private drawable() {}
  }

  public static final class id {
    public static final int exo_artwork = 0x7f09014c;
    public static final int exo_content_frame = 0x7f09014e;
    public static final int exo_controller_placeholder = 0x7f090150;
    public static final int exo_duration = 0x7f090151;
    public static final int exo_ffwd = 0x7f090153;
    public static final int exo_next = 0x7f090154;
    public static final int exo_overlay = 0x7f090155;
    public static final int exo_pause = 0x7f090156;
    public static final int exo_play = 0x7f090157;
    public static final int exo_position = 0x7f090158;
    public static final int exo_prev = 0x7f090159;
    public static final int exo_progress = 0x7f09015a;
    public static final int exo_rew = 0x7f09015c;
    public static final int exo_shutter = 0x7f09015e;
    public static final int exo_subtitles = 0x7f09015f;
    public static final int fill = 0x7f090164;
    public static final int fit = 0x7f090169;
    public static final int fixed_height = 0x7f090170;
    public static final int fixed_width = 0x7f090171;
    public static final int none = 0x7f0902de;
    public static final int surface_view = 0x7f0903a5;
    public static final int texture_view = 0x7f0903ce;

    private id() {}
  }

  public static final class layout {
    public static final int exo_playback_control_view = 0x7f0c00c2;
    public static final int exo_simple_player_view = 0x7f0c00c5;

    private layout() {}
  }

  public static final class string {
    public static final int N_A = 0x7f0e0000;
    public static final int TrackType_audio = 0x7f0e0001;
    public static final int TrackType_metadata = 0x7f0e0002;
    public static final int TrackType_subtitle = 0x7f0e0003;
    public static final int TrackType_timedtext = 0x7f0e0004;
    public static final int TrackType_unknown = 0x7f0e0005;
    public static final int TrackType_video = 0x7f0e0006;
    public static final int VideoView_ar_16_9_fit_parent = 0x7f0e0007;
    public static final int VideoView_ar_4_3_fit_parent = 0x7f0e0008;
    public static final int VideoView_ar_aspect_fill_parent = 0x7f0e0009;
    public static final int VideoView_ar_aspect_fit_parent = 0x7f0e000a;
    public static final int VideoView_ar_aspect_wrap_content = 0x7f0e000b;
    public static final int VideoView_ar_match_parent = 0x7f0e000c;
    public static final int VideoView_error_button = 0x7f0e000d;
    public static final int VideoView_error_text_invalid_progressive_playback = 0x7f0e000e;
    public static final int VideoView_error_text_unknown = 0x7f0e000f;
    public static final int VideoView_player_AndroidMediaPlayer = 0x7f0e0010;
    public static final int VideoView_player_IjkExoMediaPlayer = 0x7f0e0011;
    public static final int VideoView_player_IjkMediaPlayer = 0x7f0e0012;
    public static final int VideoView_player_none = 0x7f0e0013;
    public static final int VideoView_render_none = 0x7f0e0014;
    public static final int VideoView_render_surface_view = 0x7f0e0015;
    public static final int VideoView_render_texture_view = 0x7f0e0016;
    public static final int a_cache = 0x7f0e0017;
    public static final int app_name = 0x7f0e0035;
    public static final int bit_rate = 0x7f0e0088;
    public static final int close = 0x7f0e0093;
    public static final int exit = 0x7f0e0098;
    public static final int exo_controls_fastforward_description = 0x7f0e0099;
    public static final int exo_controls_next_description = 0x7f0e009b;
    public static final int exo_controls_pause_description = 0x7f0e009c;
    public static final int exo_controls_play_description = 0x7f0e009d;
    public static final int exo_controls_previous_description = 0x7f0e009e;
    public static final int exo_controls_rewind_description = 0x7f0e00a2;
    public static final int exo_controls_stop_description = 0x7f0e00a4;
    public static final int fps = 0x7f0e00bc;
    public static final int ijkplayer_dummy = 0x7f0e00bf;
    public static final int load_cost = 0x7f0e00d0;
    public static final int media_information = 0x7f0e00d1;
    public static final int mi__selected_audio_track = 0x7f0e00d2;
    public static final int mi__selected_subtitle_track = 0x7f0e00d3;
    public static final int mi__selected_video_track = 0x7f0e00d4;
    public static final int mi_bit_rate = 0x7f0e00d5;
    public static final int mi_channels = 0x7f0e00d6;
    public static final int mi_codec = 0x7f0e00d7;
    public static final int mi_frame_rate = 0x7f0e00d8;
    public static final int mi_language = 0x7f0e00d9;
    public static final int mi_length = 0x7f0e00da;
    public static final int mi_media = 0x7f0e00db;
    public static final int mi_pixel_format = 0x7f0e00dc;
    public static final int mi_player = 0x7f0e00dd;
    public static final int mi_profile_level = 0x7f0e00de;
    public static final int mi_resolution = 0x7f0e00df;
    public static final int mi_sample_rate = 0x7f0e00e0;
    public static final int mi_stream_fmt1 = 0x7f0e00e1;
    public static final int mi_type = 0x7f0e00e2;
    public static final int recent = 0x7f0e00f8;
    public static final int sample = 0x7f0e00f9;
    public static final int seek_cost = 0x7f0e00fb;
    public static final int seek_load_cost = 0x7f0e00fc;
    public static final int settings = 0x7f0e00ff;
    public static final int show_info = 0x7f0e0100;
    public static final int tcp_speed = 0x7f0e0113;
    public static final int toggle_player = 0x7f0e0121;
    public static final int toggle_ratio = 0x7f0e0122;
    public static final int toggle_render = 0x7f0e0123;
    public static final int tracks = 0x7f0e0124;
    public static final int v_cache = 0x7f0e012b;
    public static final int vdec = 0x7f0e012c;

    private string() {}
  }

  public static final class style {
    public static final int ExoMediaButton = 0x7f0f00d3;
    public static final int ExoMediaButton_FastForward = 0x7f0f00d4;
    public static final int ExoMediaButton_Next = 0x7f0f00d5;
    public static final int ExoMediaButton_Pause = 0x7f0f00d6;
    public static final int ExoMediaButton_Play = 0x7f0f00d7;
    public static final int ExoMediaButton_Previous = 0x7f0f00d8;
    public static final int ExoMediaButton_Rewind = 0x7f0f00d9;

    private style() {}
  }

  public static final class styleable {
    public static final int AspectRatioFrameLayout_resize_mode = 0;
    public static final int[] AspectRatioFrameLayout = {
      0x7f040258
    };
    public static final int DefaultTimeBar_ad_marker_color = 0;
    public static final int DefaultTimeBar_ad_marker_width = 1;
    public static final int DefaultTimeBar_bar_height = 2;
    public static final int DefaultTimeBar_buffered_color = 3;
    public static final int DefaultTimeBar_played_ad_marker_color = 4;
    public static final int DefaultTimeBar_played_color = 5;
    public static final int DefaultTimeBar_scrubber_color = 6;
    public static final int DefaultTimeBar_scrubber_disabled_size = 7;
    public static final int DefaultTimeBar_scrubber_dragged_size = 8;
    public static final int DefaultTimeBar_scrubber_drawable = 9;
    public static final int DefaultTimeBar_scrubber_enabled_size = 10;
    public static final int DefaultTimeBar_touch_target_height = 11;
    public static final int DefaultTimeBar_unplayed_color = 12;
    public static final int[] DefaultTimeBar = {
      0x7f040026, 0x7f040027, 0x7f040048, 0x7f04007e, 0x7f040224,
      0x7f040225, 0x7f040263, 0x7f040264, 0x7f040265, 0x7f040266,
      0x7f040267, 0x7f040338, 0x7f04033d
    };

    private styleable() {}
  }
}
