/*
 * Maps each string resource name to the int ID that Android uses to find the localized text.
 * Callers pass a field to Context.getString, or to an int-taking setter such as
 * TextView.setText(int), and the text itself is in the app's resources rather than in this class.
 * The IDs ascend with the names in character-code order, so entries sharing a prefix such as af_,
 * cr_, doc_, num_, os_ or pc_ sit in contiguous runs. The fields are static and non-final, so they
 * are not compile-time constants and cannot be used as switch case labels.
 */
package com.zoho.zdialer;

public final class R$string {
  /**
   * Every field is only an ID. Code that needs a String or CharSequence must resolve it through
   * getString first, because concatenating or formatting the int directly yields its digits
   * instead of the text.
   */
  public static int about_us = 0x7f12001c;
  
  public static int about_zdialer = 0x7f12001d;
  
  /**
   * The af_ run covers 75 fields with IDs 0x7f120026 through 0x7f120070 and no value skipped, so
   * its IDs are consecutive in name order.
   */
  public static int af_assign = 0x7f120026;
  
  public static int af_assign_failed = 0x7f120027;
  
  public static int af_assign_load_failed = 0x7f120028;
  
  public static int af_assign_success = 0x7f120029;
  
  public static int af_assigned_none = 0x7f12002a;
  
  public static int af_bulk_default_title = 0x7f12002b;
  
  public static int af_bulk_default_warn = 0x7f12002c;
  
  public static int af_confirm_vm_delete = 0x7f12002d;
  
  public static int af_default_badge = 0x7f12002e;
  
  public static int af_default_failed = 0x7f12002f;
  
  public static int af_default_success = 0x7f120030;
  
  public static int af_delete = 0x7f120031;
  
  public static int af_delete_assoc = 0x7f120032;
  
  public static int af_delete_assoc_bulk = 0x7f120033;
  
  public static int af_delete_bulk = 0x7f120034;
  
  public static int af_delete_default_title = 0x7f120035;
  
  public static int af_delete_default_warn = 0x7f120036;
  
  public static int af_delete_failed = 0x7f120037;
  
  public static int af_delete_single = 0x7f120038;
  
  public static int af_delete_title = 0x7f120039;
  
  public static int af_deleted = 0x7f12003a;
  
  public static int af_delfail_info = 0x7f12003b;
  
  public static int af_delfail_title = 0x7f12003c;
  
  public static int af_desc_chm = 0x7f12003d;
  
  public static int af_desc_ivr = 0x7f12003e;
  
  public static int af_desc_vm = 0x7f12003f;
  
  public static int af_display_name = 0x7f120040;
  
  public static int af_download = 0x7f120041;
  
  public static int af_download_failed = 0x7f120042;
  
  public static int af_empty = 0x7f120043;
  
  public static int af_empty_desc = 0x7f120044;
  
  public static int af_load_failed = 0x7f120045;
  
  public static int af_name_required = 0x7f120046;
  
  public static int af_other_use = 0x7f120047;
  
  public static int af_partial_deleted = 0x7f120048;
  
  public static int af_play = 0x7f120049;
  
  public static int af_play_failed = 0x7f12004a;
  
  public static int af_play_stop = 0x7f12004b;
  
  public static int af_rename = 0x7f12004c;
  
  public static int af_rename_action = 0x7f12004d;
  
  public static int af_rename_failed = 0x7f12004e;
  
  public static int af_rename_success = 0x7f12004f;
  
  public static int af_save = 0x7f120050;
  
  public static int af_select = 0x7f120051;
  
  public static int af_select_all = 0x7f120052;
  
  public static int af_select_file = 0x7f120053;
  
  public static int af_selected_count = 0x7f120054;
  
  public static int af_set_default = 0x7f120055;
  
  public static int af_size = 0x7f120056;
  
  public static int af_something_wrong = 0x7f120057;
  
  public static int af_stop = 0x7f120058;
  
  public static int af_sub = 0x7f120059;
  
  public static int af_tab_chm = 0x7f12005a;
  
  public static int af_tab_greet = 0x7f12005b;
  
  public static int af_tab_ivr = 0x7f12005c;
  
  public static int af_tab_vm = 0x7f12005d;
  
  public static int af_title = 0x7f12005e;
  
  public static int af_too_large = 0x7f12005f;
  
  public static int af_unsupported = 0x7f120060;
  
  public static int af_upgrade = 0x7f120061;
  
  public static int af_upload = 0x7f120062;
  
  public static int af_upload_date = 0x7f120063;
  
  public static int af_upload_failed = 0x7f120064;
  
  public static int af_upload_success = 0x7f120065;
  
  public static int af_upload_title = 0x7f120066;
  
  public static int af_uploaded_by = 0x7f120067;
  
  public static int af_use_bh = 0x7f120068;
  
  public static int af_use_holiday = 0x7f120069;
  
  public static int af_use_numbers = 0x7f12006a;
  
  public static int af_use_qaudio = 0x7f12006b;
  
  public static int af_use_qwait = 0x7f12006c;
  
  public static int af_use_rec = 0x7f12006d;
  
  public static int af_vm_length_err = 0x7f12006e;
  
  public static int af_vm_length_note = 0x7f12006f;
  
  public static int af_warning = 0x7f120070;
  
  public static int agents = 0x7f120075;
  
  public static int all = 0x7f120076;
  
  public static int allow_access = 0x7f120078;
  
  public static int annoy_alert_desc = 0x7f120091;
  
  public static int annoy_alert_title = 0x7f120092;
  
  public static int answer_call = 0x7f120093;
  
  public static int app_name = 0x7f120094;
  
  public static int audio = 0x7f1200d9;
  
  /**
   * autio_credit_renew and auto_credit_empty are referenced by these exact names. Any code or
   * layout that names them has to match the spelling as written.
   */
  public static int autio_credit_renew = 0x7f1200de;
  
  public static int auto_credit_empty = 0x7f1200df;
  
  public static int auto_delete_record = 0x7f1200e0;
  
  public static int back = 0x7f1200e4;
  
  public static int bluetooth_title = 0x7f1200ea;
  
  public static int c_id = 0x7f1200f0;
  
  public static int call_logs = 0x7f1200f5;
  
  public static int call_recordings = 0x7f1200ff;
  
  public static int cancel = 0x7f120109;
  
  public static int clear = 0x7f120113;
  
  public static int clear_all = 0x7f120114;
  
  public static int clear_log = 0x7f120115;
  
  public static int close = 0x7f120118;
  
  public static int company = 0x7f12013e;
  
  public static int contacts = 0x7f12014d;
  
  public static int copy_number = 0x7f120150;
  
  public static int country = 0x7f120152;
  
  /**
   * The cr_ run covers 24 fields with consecutive IDs 0x7f120154 through 0x7f12016b. crash_reports
   * and credit_balance follow it only because "cr_" sorts before "cra" and "cre".
   */
  public static int cr_balance = 0x7f120154;
  
  public static int cr_blocked = 0x7f120155;
  
  public static int cr_blocked_role = 0x7f120156;
  
  public static int cr_cancelled = 0x7f120157;
  
  public static int cr_catalog_updated = 0x7f120158;
  
  public static int cr_failed = 0x7f120159;
  
  public static int cr_granted = 0x7f12015a;
  
  public static int cr_not_sellable = 0x7f12015b;
  
  public static int cr_org_frozen = 0x7f12015c;
  
  public static int cr_other_org = 0x7f12015d;
  
  public static int cr_pack = 0x7f12015e;
  
  public static int cr_pay = 0x7f12015f;
  
  public static int cr_pay_a11y = 0x7f120160;
  
  public static int cr_pending = 0x7f120161;
  
  public static int cr_processing = 0x7f120162;
  
  public static int cr_recovering = 0x7f120163;
  
  public static int cr_refunded = 0x7f120164;
  
  public static int cr_still_processing = 0x7f120165;
  
  public static int cr_store_unavailable = 0x7f120166;
  
  public static int cr_test_mode = 0x7f120167;
  
  public static int cr_title = 0x7f120168;
  
  public static int cr_unassigned = 0x7f120169;
  
  public static int cr_unavailable = 0x7f12016a;
  
  public static int cr_unit_note = 0x7f12016b;
  
  public static int crash_reports = 0x7f12016c;
  
  public static int credit_balance = 0x7f12016d;
  
  public static int credit_error_empty = 0x7f12016e;
  
  public static int credit_error_order = 0x7f12016f;
  
  public static int credit_error_range = 0x7f120170;
  
  public static int credit_max = 0x7f120171;
  
  public static int credit_ren_amount = 0x7f120172;
  
  public static int credits = 0x7f120173;
  
  public static int custom_title = 0x7f120175;
  
  public static int daily_report = 0x7f120176;
  
  public static int dark_them_desc = 0x7f120177;
  
  public static int dark_theme = 0x7f120178;
  
  public static int date = 0x7f120179;
  
  public static int date_format = 0x7f12017a;
  
  public static int date_time = 0x7f12017b;
  
  public static int days = 0x7f12017c;
  
  public static int decline = 0x7f12017d;
  
  public static int default_country = 0x7f12017e;
  
  public static int default_dialer_desc = 0x7f12017f;
  
  /**
   * default_web_client_id holds just the resource ID. The configured text is read with getString
   * at run time and does not appear in this class.
   */
  public static int default_web_client_id = 0x7f120183;
  
  public static int delete = 0x7f120185;
  
  public static int diagnose = 0x7f12018e;
  
  public static int dialpad = 0x7f120190;
  
  /**
   * The doc_ run covers 55 fields with consecutive IDs 0x7f120195 through 0x7f1201cb.
   */
  public static int doc_aadhaar = 0x7f120195;
  
  public static int doc_address_proof = 0x7f120196;
  
  public static int doc_associated_numbers = 0x7f120197;
  
  public static int doc_cannot_delete_associated = 0x7f120198;
  
  public static int doc_cannot_delete_cb = 0x7f120199;
  
  public static int doc_choose_file = 0x7f12019a;
  
  public static int doc_config_missing = 0x7f12019b;
  
  public static int doc_confirm_delete_multiple = 0x7f12019c;
  
  public static int doc_confirm_delete_single = 0x7f12019d;
  
  public static int doc_corp_license = 0x7f12019e;
  
  public static int doc_delete = 0x7f12019f;
  
  public static int doc_delete_selected = 0x7f1201a0;
  
  public static int doc_deleted = 0x7f1201a1;
  
  public static int doc_deleted_success = 0x7f1201a2;
  
  public static int doc_deletion_failure = 0x7f1201a3;
  
  public static int doc_display_name = 0x7f1201a4;
  
  public static int doc_download = 0x7f1201a5;
  
  public static int doc_download_failed = 0x7f1201a6;
  
  public static int doc_download_only_mandate = 0x7f1201a7;
  
  public static int doc_empty = 0x7f1201a8;
  
  public static int doc_file_required = 0x7f1201a9;
  
  public static int doc_gst = 0x7f1201aa;
  
  public static int doc_location = 0x7f1201ab;
  
  public static int doc_mandatory = 0x7f1201ac;
  
  public static int doc_max_size = 0x7f1201ad;
  
  public static int doc_name_hint = 0x7f1201ae;
  
  public static int doc_name_required = 0x7f1201af;
  
  public static int doc_no_types = 0x7f1201b0;
  
  public static int doc_not_verified = 0x7f1201b1;
  
  public static int doc_number_not_assigned = 0x7f1201b2;
  
  public static int doc_other = 0x7f1201b3;
  
  public static int doc_page_info = 0x7f1201b4;
  
  public static int doc_partial_upload = 0x7f1201b5;
  
  public static int doc_pending_item = 0x7f1201b6;
  
  public static int doc_processing = 0x7f1201b7;
  
  public static int doc_retry = 0x7f1201b8;
  
  public static int doc_search = 0x7f1201b9;
  
  public static int doc_select_country = 0x7f1201ba;
  
  public static int doc_select_type = 0x7f1201bb;
  
  public static int doc_something_wrong = 0x7f1201bc;
  
  public static int doc_source_files = 0x7f1201bd;
  
  public static int doc_source_photos = 0x7f1201be;
  
  public static int doc_supported_formats = 0x7f1201bf;
  
  public static int doc_type = 0x7f1201c0;
  
  public static int doc_types_failed = 0x7f1201c1;
  
  public static int doc_unable_delete = 0x7f1201c2;
  
  public static int doc_unsupported_file = 0x7f1201c3;
  
  public static int doc_upload = 0x7f1201c4;
  
  public static int doc_upload_failed = 0x7f1201c5;
  
  public static int doc_upload_in_progress = 0x7f1201c6;
  
  public static int doc_upload_success = 0x7f1201c7;
  
  public static int doc_uploaded_at = 0x7f1201c8;
  
  public static int doc_uploaded_by = 0x7f1201c9;
  
  public static int doc_uploaded_item = 0x7f1201ca;
  
  public static int doc_verified = 0x7f1201cb;
  
  public static int documents = 0x7f1201cc;
  
  public static int email_notif = 0x7f1201d8;
  
  public static int email_phone = 0x7f1201d9;
  
  public static int enable_logs = 0x7f1201da;
  
  public static int enable_report = 0x7f1201dc;
  
  public static int enter_message = 0x7f1201e3;
  
  public static int feedback = 0x7f1201fe;
  
  public static int female = 0x7f1201ff;
  
  public static int filter = 0x7f120202;
  
  /**
   * firebase_database_url, gcm_defaultSenderId, google_api_key, google_app_id,
   * google_storage_bucket and project_id are the resource names Firebase looks up when it
   * initializes from resources, through FirebaseOptions.fromResource. Renaming those resources
   * stops that lookup from finding them. Like every field here, each holds an ID and not the
   * configured value.
   */
  public static int firebase_database_url = 0x7f12020a;
  
  public static int gcm_defaultSenderId = 0x7f12020f;
  
  public static int google_api_key = 0x7f120214;
  
  public static int google_app_id = 0x7f120215;
  
  public static int google_crash_reporting_api_key = 0x7f120216;
  
  public static int google_storage_bucket = 0x7f120217;
  
  public static int greeting_message = 0x7f120218;
  
  public static int greeting_mode = 0x7f120219;
  
  public static int help_center = 0x7f12021b;
  
  /**
   * iam_server_url and redir_url are plain string IDs. Whatever address they hold is read from
   * resources at run time.
   */
  public static int iam_server_url = 0x7f120223;
  
  public static int im_message = 0x7f12022f;
  
  public static int include_email = 0x7f120232;
  
  public static int internal_logs = 0x7f120236;
  
  public static int invalid_input = 0x7f120237;
  
  public static int language = 0x7f12023b;
  
  public static int limit_retention = 0x7f120243;
  
  public static int loading = 0x7f120244;
  
  public static int log_out = 0x7f120246;
  
  public static int login = 0x7f120249;
  
  public static int login_desc = 0x7f12024a;
  
  public static int login_title = 0x7f12024b;
  
  public static int logs = 0x7f12024c;
  
  public static int love_the_app = 0x7f120251;
  
  public static int low_credt = 0x7f120252;
  
  public static int male = 0x7f1202a6;
  
  public static int mandate_tech_super = 0x7f1202ab;
  
  public static int mark_all_read = 0x7f1202ad;
  
  public static int mark_all_unread = 0x7f1202ae;
  
  public static int mark_read = 0x7f1202b0;
  
  public static int mark_un_read = 0x7f1202b3;
  
  public static int max_retention = 0x7f1202b6;
  
  public static int message = 0x7f1202b8;
  
  public static int mic_desc = 0x7f1202bf;
  
  public static int mic_title = 0x7f1202c0;
  
  public static int more = 0x7f1202c9;
  
  public static int more_buy_number_sub = 0x7f1202ca;
  
  public static int more_credits_sub = 0x7f1202cb;
  
  public static int more_docs_sub = 0x7f1202cc;
  
  public static int more_feedback_sub = 0x7f1202cd;
  
  public static int more_help_sub = 0x7f1202ce;
  
  public static int more_im_sub = 0x7f1202cf;
  
  public static int more_pc_sub = 0x7f1202d1;
  
  public static int more_privacy_sub = 0x7f1202d2;
  
  public static int more_rate = 0x7f1202d3;
  
  public static int more_sec_app = 0x7f1202d4;
  
  public static int more_sec_communication = 0x7f1202d5;
  
  public static int more_sec_numbers = 0x7f1202d6;
  
  public static int more_sec_organization = 0x7f1202d7;
  
  public static int more_sec_support = 0x7f1202d8;
  
  public static int more_settings_sub = 0x7f1202d9;
  
  public static int more_terms_sub = 0x7f1202da;
  
  public static int more_version = 0x7f1202db;
  
  public static int more_view_profile = 0x7f1202dc;
  
  public static int myprofile = 0x7f120302;
  
  public static int name = 0x7f120303;
  
  public static int name_error = 0x7f120304;
  
  public static int no_data = 0x7f12030e;
  
  public static int notif_desc = 0x7f12031c;
  
  public static int notif_empty = 0x7f12031d;
  
  public static int notif_title = 0x7f12031e;
  
  public static int notifications = 0x7f12031f;
  
  public static int notify_for = 0x7f120320;
  
  public static int notify_sms = 0x7f120321;
  
  /**
   * The num_ run covers 104 fields with consecutive IDs 0x7f120323 through 0x7f12038a.
   */
  public static int num_add_new = 0x7f120323;
  
  public static int num_address_proof = 0x7f120324;
  
  public static int num_all = 0x7f120325;
  
  public static int num_all_countries = 0x7f120326;
  
  public static int num_approval_pending = 0x7f120327;
  
  public static int num_area_code = 0x7f120328;
  
  public static int num_area_code_hint = 0x7f120329;
  
  public static int num_area_code_required = 0x7f12032a;
  
  public static int num_balance = 0x7f12032b;
  
  public static int num_buy = 0x7f12032c;
  
  public static int num_buy_note = 0x7f12032d;
  
  public static int num_buy_number = 0x7f12032e;
  
  public static int num_call_sms = 0x7f12032f;
  
  public static int num_city = 0x7f120330;
  
  public static int num_city_hint = 0x7f120331;
  
  public static int num_city_required = 0x7f120332;
  
  public static int num_clear = 0x7f120333;
  
  public static int num_comments = 0x7f120334;
  
  public static int num_comments_hint = 0x7f120335;
  
  public static int num_contains = 0x7f120336;
  
  public static int num_continue = 0x7f120337;
  
  public static int num_cost = 0x7f120338;
  
  public static int num_country = 0x7f120339;
  
  public static int num_credit_alert = 0x7f12033a;
  
  public static int num_display_name = 0x7f12033b;
  
  public static int num_doc_needed = 0x7f12033c;
  
  public static int num_doc_not_verified = 0x7f12033d;
  
  public static int num_document = 0x7f12033e;
  
  public static int num_domestic_note = 0x7f12033f;
  
  public static int num_done = 0x7f120340;
  
  public static int num_ends_with = 0x7f120341;
  
  public static int num_free = 0x7f120342;
  
  public static int num_go_to_documents = 0x7f120343;
  
  public static int num_intro = 0x7f120344;
  
  public static int num_landline = 0x7f120345;
  
  public static int num_landline_agent = 0x7f120346;
  
  public static int num_landline_desc = 0x7f120347;
  
  public static int num_landline_header = 0x7f120348;
  
  public static int num_landline_info = 0x7f120349;
  
  public static int num_learn_more = 0x7f12034a;
  
  public static int num_local = 0x7f12034b;
  
  public static int num_local_agent = 0x7f12034c;
  
  public static int num_local_desc = 0x7f12034d;
  
  public static int num_local_header = 0x7f12034e;
  
  public static int num_local_info = 0x7f12034f;
  
  public static int num_location = 0x7f120350;
  
  public static int num_match = 0x7f120351;
  
  public static int num_mobile = 0x7f120352;
  
  public static int num_mobile_agent = 0x7f120353;
  
  public static int num_mobile_desc = 0x7f120354;
  
  public static int num_mobile_header = 0x7f120355;
  
  public static int num_mobile_info = 0x7f120356;
  
  public static int num_name_is_number = 0x7f120357;
  
  public static int num_name_required = 0x7f120358;
  
  public static int num_no_agents = 0x7f120359;
  
  public static int num_not_available = 0x7f12035a;
  
  public static int num_note = 0x7f12035b;
  
  public static int num_number = 0x7f12035c;
  
  public static int num_number_hint = 0x7f12035d;
  
  public static int num_on_hold = 0x7f12035e;
  
  public static int num_per_month = 0x7f12035f;
  
  public static int num_personal = 0x7f120360;
  
  public static int num_personal_agent = 0x7f120361;
  
  public static int num_personal_desc = 0x7f120362;
  
  public static int num_personal_header = 0x7f120363;
  
  public static int num_personal_info = 0x7f120364;
  
  public static int num_personal_proof_note = 0x7f120365;
  
  public static int num_personal_unlimited = 0x7f120366;
  
  public static int num_previous_credits = 0x7f120367;
  
  public static int num_processing = 0x7f120368;
  
  public static int num_proof_required = 0x7f120369;
  
  public static int num_proof_required_in = 0x7f12036a;
  
  public static int num_purchase = 0x7f12036b;
  
  public static int num_purchase_cancelled = 0x7f12036c;
  
  public static int num_purchase_title = 0x7f12036d;
  
  public static int num_purchased = 0x7f12036e;
  
  public static int num_request = 0x7f12036f;
  
  public static int num_request_failed = 0x7f120370;
  
  public static int num_request_sent = 0x7f120371;
  
  public static int num_request_title = 0x7f120372;
  
  public static int num_request_type = 0x7f120373;
  
  public static int num_search = 0x7f120374;
  
  public static int num_search_agents = 0x7f120375;
  
  public static int num_select_agents = 0x7f120376;
  
  public static int num_select_document = 0x7f120377;
  
  public static int num_starts_with = 0x7f120378;
  
  public static int num_submit = 0x7f120379;
  
  public static int num_terms = 0x7f12037a;
  
  public static int num_title = 0x7f12037b;
  
  public static int num_toll_free = 0x7f12037c;
  
  public static int num_tollfree_agent = 0x7f12037d;
  
  public static int num_tollfree_desc = 0x7f12037e;
  
  public static int num_tollfree_header = 0x7f12037f;
  
  public static int num_tollfree_info = 0x7f120380;
  
  public static int num_trial_restriction = 0x7f120381;
  
  public static int num_type = 0x7f120382;
  
  public static int num_unlimited = 0x7f120383;
  
  public static int num_unlimited_agent = 0x7f120384;
  
  public static int num_unlimited_desc = 0x7f120385;
  
  public static int num_unlimited_header = 0x7f120386;
  
  public static int num_unlimited_info = 0x7f120387;
  
  public static int num_unlimited_on_request = 0x7f120388;
  
  public static int num_upload_aadhar = 0x7f120389;
  
  public static int num_used_credit = 0x7f12038a;
  
  public static int number_valid_desc = 0x7f12038e;
  
  public static int number_validation = 0x7f12038f;
  
  /**
   * ok and okay are two separate resources with IDs 0x7f120392 and 0x7f120393, so they can carry
   * different text. Editing one leaves the other as it is.
   */
  public static int ok = 0x7f120392;
  
  public static int okay = 0x7f120393;
  
  /**
   * The os_ run covers 54 fields with consecutive IDs 0x7f120396 through 0x7f1203cb.
   */
  public static int os_agent_note = 0x7f120396;
  
  public static int os_agent_settings = 0x7f120397;
  
  public static int os_all_fields = 0x7f120398;
  
  public static int os_calls_available = 0x7f120399;
  
  public static int os_calls_available_info = 0x7f12039a;
  
  public static int os_calls_oncall = 0x7f12039b;
  
  public static int os_calls_oncall_info = 0x7f12039c;
  
  public static int os_credit_mgmt = 0x7f12039d;
  
  public static int os_data_mgmt = 0x7f12039e;
  
  public static int os_descending = 0x7f12039f;
  
  public static int os_distinct = 0x7f1203a0;
  
  /**
   * os_first_limit, os_second_limit and os_third_limit sort apart by name, which gives them the
   * non-adjacent IDs 0x7f1203a1, 0x7f1203bd and 0x7f1203c4. Each must be referenced by its own
   * field, because none can be computed from another by an offset.
   */
  public static int os_first_limit = 0x7f1203a1;
  
  public static int os_hold_note = 0x7f1203a2;
  
  public static int os_hold_time = 0x7f1203a3;
  
  public static int os_low_credit = 0x7f1203a4;
  
  public static int os_low_credit_note = 0x7f1203a5;
  
  public static int os_mins = 0x7f1203a6;
  
  public static int os_more_on_web = 0x7f1203a7;
  
  public static int os_negative = 0x7f1203a8;
  
  public static int os_on_demand = 0x7f1203a9;
  
  public static int os_on_demand_info = 0x7f1203aa;
  
  public static int os_peak = 0x7f1203ab;
  
  /**
   * os_peak_high, os_peak_low and os_peak_medium take IDs 0x7f1203ac, 0x7f1203ad and 0x7f1203ae in
   * name order (high, low, medium), not level order. An offset from os_peak_high therefore does
   * not step through the levels low to high.
   */
  public static int os_peak_high = 0x7f1203ac;
  
  public static int os_peak_low = 0x7f1203ad;
  
  public static int os_peak_medium = 0x7f1203ae;
  
  public static int os_peak_note = 0x7f1203af;
  
  public static int os_queue_info = 0x7f1203b0;
  
  public static int os_queue_stats = 0x7f1203b1;
  
  public static int os_renewal_error = 0x7f1203b2;
  
  public static int os_renewal_learn = 0x7f1203b3;
  
  /**
   * The four os_renewal_point entries have consecutive IDs 0x7f1203b4 through 0x7f1203b7 in suffix
   * order. Each is still a separate resource referenced through its own field.
   */
  public static int os_renewal_point1 = 0x7f1203b4;
  
  public static int os_renewal_point2 = 0x7f1203b5;
  
  public static int os_renewal_point3 = 0x7f1203b6;
  
  public static int os_renewal_point4 = 0x7f1203b7;
  
  public static int os_renewal_range = 0x7f1203b8;
  
  public static int os_retain_for = 0x7f1203b9;
  
  public static int os_retention_max = 0x7f1203ba;
  
  public static int os_save_failed = 0x7f1203bb;
  
  public static int os_saved = 0x7f1203bc;
  
  public static int os_second_limit = 0x7f1203bd;
  
  public static int os_secs = 0x7f1203be;
  
  public static int os_short_abandon = 0x7f1203bf;
  
  public static int os_short_abandon_note = 0x7f1203c0;
  
  public static int os_sub = 0x7f1203c1;
  
  public static int os_talk_note = 0x7f1203c2;
  
  public static int os_talk_time = 0x7f1203c3;
  
  public static int os_third_limit = 0x7f1203c4;
  
  public static int os_title = 0x7f1203c5;
  
  public static int os_update = 0x7f1203c6;
  
  public static int os_user_mgmt = 0x7f1203c7;
  
  public static int os_user_override = 0x7f1203c8;
  
  public static int os_user_override_info = 0x7f1203c9;
  
  public static int os_wait_note = 0x7f1203ca;
  
  public static int os_wait_time = 0x7f1203cb;
  
  /**
   * The pc_ run covers 74 fields with consecutive IDs 0x7f1203d5 through 0x7f12041e.
   */
  public static int pc_active = 0x7f1203d5;
  
  public static int pc_agent = 0x7f1203d6;
  
  public static int pc_agents = 0x7f1203d7;
  
  public static int pc_always_on = 0x7f1203d8;
  
  public static int pc_approved = 0x7f1203d9;
  
  public static int pc_basic_details = 0x7f1203da;
  
  public static int pc_business_hours = 0x7f1203db;
  
  public static int pc_byoc = 0x7f1203dc;
  
  public static int pc_call_branding = 0x7f1203dd;
  
  public static int pc_call_recording = 0x7f1203de;
  
  public static int pc_call_stats = 0x7f1203df;
  
  public static int pc_calls = 0x7f1203e0;
  
  public static int pc_calls_enabled = 0x7f1203e1;
  
  public static int pc_comments = 0x7f1203e2;
  
  public static int pc_config_details = 0x7f1203e3;
  
  public static int pc_copied = 0x7f1203e4;
  
  public static int pc_copy = 0x7f1203e5;
  
  public static int pc_cost = 0x7f1203e6;
  
  public static int pc_count = 0x7f1203e7;
  
  public static int pc_default_24x7 = 0x7f1203e8;
  
  public static int pc_demo_on_web = 0x7f1203e9;
  
  public static int pc_detail = 0x7f1203ea;
  
  public static int pc_disabled = 0x7f1203eb;
  
  public static int pc_display_name = 0x7f1203ec;
  
  public static int pc_duration = 0x7f1203ed;
  
  public static int pc_empty_config = 0x7f1203ee;
  
  public static int pc_enabled = 0x7f1203ef;
  
  public static int pc_favourite = 0x7f1203f0;
  
  public static int pc_favourite_marked = 0x7f1203f1;
  
  public static int pc_favourite_removed = 0x7f1203f2;
  
  public static int pc_forward_to = 0x7f1203f3;
  
  public static int pc_hours = 0x7f1203f4;
  
  public static int pc_in_progress = 0x7f1203f5;
  
  public static int pc_inactive = 0x7f1203f6;
  
  public static int pc_incoming = 0x7f1203f7;
  
  public static int pc_incoming_config = 0x7f1203f8;
  
  public static int pc_ivr_profile = 0x7f1203f9;
  
  public static int pc_location = 0x7f1203fa;
  
  public static int pc_mark_favourite = 0x7f1203fb;
  
  public static int pc_minutes = 0x7f1203fc;
  
  public static int pc_missed = 0x7f1203fd;
  
  public static int pc_mode = 0x7f1203fe;
  
  public static int pc_mode_agent = 0x7f1203ff;
  
  public static int pc_mode_extension = 0x7f120400;
  
  public static int pc_mode_forward = 0x7f120401;
  
  public static int pc_mode_ivr = 0x7f120402;
  
  public static int pc_mode_queue = 0x7f120403;
  
  public static int pc_no_active = 0x7f120404;
  
  public static int pc_no_calls_week = 0x7f120405;
  
  public static int pc_no_inactive = 0x7f120406;
  
  public static int pc_no_pending = 0x7f120407;
  
  /**
   * pc_not_avail and pc_not_available are distinct resources with IDs 0x7f120408 and 0x7f120409.
   * Changing the text of one does not change the other.
   */
  public static int pc_not_avail = 0x7f120408;
  
  public static int pc_not_available = 0x7f120409;
  
  public static int pc_not_configured = 0x7f12040a;
  
  public static int pc_number = 0x7f12040b;
  
  public static int pc_number_status = 0x7f12040c;
  
  public static int pc_on_demand = 0x7f12040d;
  
  public static int pc_outgoing = 0x7f12040e;
  
  public static int pc_outgoing_config = 0x7f12040f;
  
  public static int pc_pending = 0x7f120410;
  
  public static int pc_queue_name = 0x7f120411;
  
  public static int pc_recording_mode = 0x7f120412;
  
  public static int pc_rejected = 0x7f120413;
  
  public static int pc_requested = 0x7f120414;
  
  public static int pc_sample = 0x7f120415;
  
  public static int pc_search_hint = 0x7f120416;
  
  public static int pc_sip_trunk = 0x7f120417;
  
  public static int pc_sms = 0x7f120418;
  
  public static int pc_sms_not_enabled = 0x7f120419;
  
  public static int pc_sms_only_us_ca = 0x7f12041a;
  
  public static int pc_status_pending = 0x7f12041b;
  
  public static int pc_title = 0x7f12041c;
  
  public static int pc_type = 0x7f12041d;
  
  public static int pc_weekly_stats = 0x7f12041e;
  
  public static int perm_bluetooth_desc = 0x7f12041f;
  
  public static int perm_mic_alert_desc = 0x7f120420;
  
  public static int perm_mic_alert_title = 0x7f120421;
  
  public static int permission_denied = 0x7f120422;
  
  public static int permission_desc = 0x7f120423;
  
  public static int permission_error_desc = 0x7f120424;
  
  public static int permission_error_title = 0x7f120425;
  
  public static int permission_title = 0x7f120426;
  
  public static int phone_call = 0x7f120428;
  
  public static int phone_call_desc = 0x7f120429;
  
  public static int phone_call_logs = 0x7f12042a;
  
  public static int phone_contact = 0x7f12042b;
  
  public static int privacy_policy = 0x7f12043a;
  
  public static int privacy_security = 0x7f12043d;
  
  public static int processing = 0x7f12043e;
  
  public static int profile_error = 0x7f12043f;
  
  public static int profile_success = 0x7f120440;
  
  /**
   * proj_id and project_id have different IDs, 0x7f120441 and 0x7f120442, so they are independent
   * resources. Only project_id matches the name Firebase reads.
   */
  public static int proj_id = 0x7f120441;
  
  public static int project_id = 0x7f120442;
  
  public static int recording = 0x7f120452;
  
  public static int redir_url = 0x7f120455;
  
  public static int remove = 0x7f120457;
  
  public static int reporting_time = 0x7f12045a;
  
  public static int retention_max_error = 0x7f12045c;
  
  public static int retention_min_error = 0x7f12045d;
  
  public static int search = 0x7f120471;
  
  public static int select_greeting = 0x7f12047d;
  
  /**
   * send_annony_desc, send_anonymous, send_anonymous_desc and send_anonymously are four separate
   * resources with IDs 0x7f120490 through 0x7f120493. Each one's text is set on its own.
   */
  public static int send_annony_desc = 0x7f120490;
  
  public static int send_anonymous = 0x7f120491;
  
  public static int send_anonymous_desc = 0x7f120492;
  
  public static int send_anonymously = 0x7f120493;
  
  public static int set_default_dialer = 0x7f12049b;
  
  public static int settings = 0x7f12049d;
  
  public static int share = 0x7f12049f;
  
  public static int sms = 0x7f1204a1;
  
  public static int technical_error = 0x7f1204c1;
  
  public static int technical_error_desc = 0x7f1204c2;
  
  public static int terms_service = 0x7f1204c6;
  
  public static int text = 0x7f1204c7;
  
  public static int time_format = 0x7f1204ca;
  
  public static int timezone = 0x7f1204cb;
  
  public static int title_activity_handle_redirect = 0x7f1204d1;
  
  public static int title_activity_permission = 0x7f1204da;
  
  public static int title_activity_splash_screen_view = 0x7f1204dc;
  
  public static int to_date = 0x7f1204e0;
  
  public static int update = 0x7f1204ff;
  
  public static int updating = 0x7f120502;
  
  public static int usage_statistics = 0x7f120503;
  
  public static int users = 0x7f120504;
  
  public static int view = 0x7f120506;
  
  public static int view_diagnose = 0x7f120508;
  
  public static int vm_greeting_audio_empty = 0x7f12050b;
  
  public static int vm_greeting_text_empty = 0x7f12050c;
  
  public static int voice = 0x7f12050d;
  
  public static int voicemail = 0x7f12050e;
  
  public static int voicemail_greeting = 0x7f12050f;
  
  /**
   * The private constructor prevents instances, so the class exists only to carry these static
   * IDs.
   */
  private R$string() {}
}
