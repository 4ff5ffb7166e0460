/*
 * Resolves an inflated layout to its data-binding class for the androidx data binding library.
 * getDataBinder turns a layout resource id into a private number from 1 to 91 through a static
 * SparseIntArray, checks the root view's tag, and passes control to one of two switch methods that
 * build the matching binding. The static block fills that lookup once, when the class loads, and
 * every public method only reads it, so an id missing from it counts as unknown and gives null or
 * 0. getLayoutId goes the other way, turning a "layout/<name>_0" tag back into a layout id by
 * reflection. collectDependencies returns the one further mapper this one relies on.
 */
package cc.seltavik.com.chefchili;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AccountPrivacyBinding;
import app.databinding.ActivityAddChannelPostBinding;
import app.databinding.ActivityAppliancesListBinding;
import app.databinding.ActivityArticleListBinding;
import app.databinding.ActivityArticleRecipeDetailBinding;
import app.databinding.ActivityArticleRecipesListBinding;
import app.databinding.ActivityBenefitsBinding;
import app.databinding.ActivityBmiCalculatorBinding;
import app.databinding.ActivityChannelDescriptionBinding;
import app.databinding.ActivityCreateChannelBinding;
import app.databinding.ActivityEditChannelProfileBinding;
import app.databinding.ActivityFilterLayoutBinding;
import app.databinding.ActivityFullscreenViewBinding;
import app.databinding.ActivityHomeFilterAllergyCuisineBinding;
import app.databinding.ActivityHomeFilterCourseDietBinding;
import app.databinding.ActivityHomeLoginBinding;
import app.databinding.ActivityLanguageLoaderBinding;
import app.databinding.ActivityOtherUsersChannelBinding;
import app.databinding.ActivityPostsCommentsBinding;
import app.databinding.ActivityPreferencesBinding;
import app.databinding.ActivityPremiumBinding;
import app.databinding.ActivityRecipeDetailBinding;
import app.databinding.ActivityRecipePhotoVideoBindingImpl;
import app.databinding.ActivityRecipeReviewsBinding;
import app.databinding.ActivitySeeDescriptionBinding;
import app.databinding.ActivityShoppingBinding;
import app.databinding.ActivitySplashBinding;
import app.databinding.ActivityUserReviewsBinding;
import app.databinding.AdapterUsersPostsDataBinding;
import app.databinding.AllChannelsBinding;
import app.databinding.AllChannelsCardItemBinding;
import app.databinding.ArticleCardviewBinding;
import app.databinding.ArticleDetailBinding;
import app.databinding.CaloriesActivityBinding;
import app.databinding.ChannelPostsBinding;
import app.databinding.ChefchiliPromo1FragmentBinding;
import app.databinding.ChefchiliPromo2FragmentBinding;
import app.databinding.ChefchiliPromo3FragmentBinding;
import app.databinding.ChefchiliPromo4FragmentBinding;
import app.databinding.ChefchiliPromo5FragmentBinding;
import app.databinding.ContributeRecipeBinding;
import app.databinding.CoursesListLayoutBinding;
import app.databinding.CreatePostBinding;
import app.databinding.DailyActivitiesBinding;
import app.databinding.DailyActivityBinding;
import app.databinding.DailyPerformActivityBinding;
import app.databinding.DailyPerformResultBinding;
import app.databinding.DialogAppExitBinding;
import app.databinding.DialogChannelDescriptionBinding;
import app.databinding.DialogFirebaseAddDetailBinding;
import app.databinding.DialogFirebaseLinkAccountBinding;
import app.databinding.DialogGoogleFitPermissionBinding;
import app.databinding.DialogSelectLanguageBinding;
import app.databinding.DialogUnitConversionBinding;
import app.databinding.DialogVideoPlayerBinding;
import app.databinding.EditPostImageSliderCustomLayoutBinding;
import app.databinding.FragmentAllUsersChannelPostBinding;
import app.databinding.FragmentShoppingIngredientBinding;
import app.databinding.HomeAboutYouActivityBinding;
import app.databinding.HomeActivityGoogleFitBinding;
import app.databinding.HomeScreenBinding;
import app.databinding.HtmlOpenerLayoutBinding;
import app.databinding.IngredientItemBindingImpl;
import app.databinding.IngredientsSelectionBinding;
import app.databinding.ItemDailyActivityBinding;
import app.databinding.KnowHowFragmentBinding;
import app.databinding.LumenPromoBinding;
import app.databinding.MenuPlannerLayoutBinding;
import app.databinding.NutritionFooterLayoutBinding;
import app.databinding.NutritionItemBinding;
import app.databinding.OneItemBenefitLayoutBinding;
import app.databinding.OneItemCoursesBinding;
import app.databinding.OneItemRecipeDetailsTagBinding;
import app.databinding.OneItemRecipePhotoVideoBinding;
import app.databinding.PaceTrackerBinding;
import app.databinding.PlanListBinding;
import app.databinding.PostImageSliderCustomLayoutBinding;
import app.databinding.TileItemBinding;
import app.databinding.RecipeSearchBinding;
import app.databinding.RestartDownloadDialogBinding;
import app.databinding.SearchLayoutBinding;
import app.databinding.SettingsBinding;
import app.databinding.SimpleSearchBindingImpl;
import app.databinding.StepsActivityBinding;
import app.databinding.SubRecipeCardviewBinding;
import app.databinding.TipsLayoutBindingImpl;
import app.databinding.YogaActivityBinding;
import app.databinding.YogaDetailBinding;
import databinding.YogaListActivityBinding;
import app.databinding.YoutubePlayerBinding;
import app.databinding.YoutubePlayerCustomBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no instance fields. Its only shared state is the static lookup, written in the static
 * initializer and only read after that, so every public method depends on nothing but its
 * arguments and that table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal ids run from 1 to 91, one per layout, numbered in alphabetical order of layout
     * name. They start at 1 because SparseIntArray.get returns 0 for a key that was never put, so
     * 0 must stay free to mean an unknown layout in getDataBinder and getLayoutId.
     */
    private static final int LAYOUT_ACTIVITYADDCHANNELPOST = 1;

    /**
     * The constant and its layout keep the spelling applances. The case that uses this constant
     * builds ActivityAppliancesListBinding, so a text search by layout name will not reach the
     * binding class.
     */
    private static final int LAYOUT_ACTIVITYAPPLANCESLIST = 2;

    private static final int LAYOUT_ACTIVITYARTICLELIST = 3;

    private static final int LAYOUT_ACTIVITYARTICLERECIPEDETAIL = 4;

    private static final int LAYOUT_ACTIVITYARTICLERECIPESLIST = 5;

    private static final int LAYOUT_ACTIVITYBENEFITS = 6;

    private static final int LAYOUT_ACTIVITYBMICALCULATOR = 7;

    private static final int LAYOUT_ACTIVITYCHANNEL = 8;

    private static final int LAYOUT_ACTIVITYCHANNELDESCRIPTION = 9;

    private static final int LAYOUT_ACTIVITYCREATECHANNEL = 10;

    private static final int LAYOUT_ACTIVITYEDITCHANNELPOST = 11;

    private static final int LAYOUT_ACTIVITYEDITCHANNELPROFILE = 12;

    private static final int LAYOUT_ACTIVITYFILTERLAYOUT = 13;

    private static final int LAYOUT_ACTIVITYFULLSCREENVIEW = 14;

    private static final int LAYOUT_ACTIVITYHOMEFILTERALLERGYCUISINE = 15;

    private static final int LAYOUT_ACTIVITYHOMEFILTERCOURSEDIET = 16;

    private static final int LAYOUT_ACTIVITYHOMELOGIN = 17;

    private static final int LAYOUT_ACTIVITYLANGUAGELOADER = 18;

    private static final int LAYOUT_ACTIVITYOTHERUSERSCHANNEL = 19;

    private static final int LAYOUT_ACTIVITYPOSTSCOMMENTS = 20;

    private static final int LAYOUT_ACTIVITYPREFERENCES = 21;

    private static final int LAYOUT_ACTIVITYPREMIUM = 22;

    private static final int LAYOUT_ACTIVITYRECIPEDETAIL = 23;

    private static final int LAYOUT_ACTIVITYRECIPEPHOTOVIDEO = 24;

    private static final int LAYOUT_ACTIVITYRECIPEREVIEWS = 25;

    private static final int LAYOUT_ACTIVITYSEEDESCRIPTION = 26;

    private static final int LAYOUT_ACTIVITYSHOPPING = 27;

    private static final int LAYOUT_ACTIVITYSPLASH = 28;

    /**
     * Id 29 falls in the first group, since (29 - 1) / 50 is 0. Its case builds a binding whose
     * name shares nothing with activity_temp_distance_tracking.
     */
    private static final int LAYOUT_ACTIVITYTEMPDISTANCETRACKING = 29;

    private static final int LAYOUT_ACTIVITYUSERREVIEWS = 30;

    private static final int LAYOUT_ADAPTERUSERSPOSTSDATA = 31;

    private static final int LAYOUT_ALLCHANNELSCARDITEM = 32;

    private static final int LAYOUT_ARTICLECARDVIEW = 33;

    private static final int LAYOUT_ARTICLERECIPECARDVIEW = 34;

    private static final int LAYOUT_CALORIESACTIVITY = 35;

    private static final int LAYOUT_CHEFCHILIPROMO1FRAGMENT = 36;

    private static final int LAYOUT_CHEFCHILIPROMO2FRAGMENT = 37;

    private static final int LAYOUT_CHEFCHILIPROMO3FRAGMENT = 38;

    private static final int LAYOUT_CHEFCHILIPROMO4FRAGMENT = 39;

    private static final int LAYOUT_CHEFCHILIPROMO5FRAGMENT = 40;

    private static final int LAYOUT_CONTRIBUTERECIPE = 41;

    private static final int LAYOUT_COOKWITHLAYOUT = 42;

    private static final int LAYOUT_COURSESLISTLAYOUT = 43;

    private static final int LAYOUT_DAILYACTIVITIES = 44;

    private static final int LAYOUT_DAILYPERFORMACTIVITY = 45;

    private static final int LAYOUT_DAILYPERFORMRESULT = 46;

    private static final int LAYOUT_DAILYRECENTACTIVITIES = 47;

    private static final int LAYOUT_DIALOGAPPEXIT = 48;

    private static final int LAYOUT_DIALOGCHANNELDESCRIPTION = 49;

    /**
     * Value 50 is the last id that createGroupOneBinding handles, since (50 - 1) / 50 is 0. If
     * renumbering moves a layout across this boundary, its case must move to the other switch
     * method, or getDataBinder returns null for that layout.
     */
    private static final int LAYOUT_DIALOGFIREBASEADDDETAIL = 50;

    /**
     * Value 51 opens the second group, since (51 - 1) / 50 is 1. This constant and every later one
     * must have its case in createGroupTwoBinding.
     */
    private static final int LAYOUT_DIALOGFIREBASELINKACCOUNT = 51;

    private static final int LAYOUT_DIALOGGOOGLEFITPERMISSION = 52;

    private static final int LAYOUT_DIALOGSELECTLANGUAGE = 53;

    private static final int LAYOUT_DIALOGUNITCONVERSION = 54;

    private static final int LAYOUT_DIALOGUSERDELETEACCOUNT = 55;

    private static final int LAYOUT_DIALOGVIDEOPLAYER = 56;

    private static final int LAYOUT_EDITPOSTIMAGESLIDERCUSTOMLAYOUT = 57;

    private static final int LAYOUT_FRAGMENTALLUSERSCHANNELPOST = 58;

    private static final int LAYOUT_FRAGMENTSHOPPINGINGREDIENT = 59;

    private static final int LAYOUT_FRAGMENTUSERCHANNEL = 60;

    private static final int LAYOUT_HOMEABOUTYOUACTIVITY = 61;

    private static final int LAYOUT_HOMEACTIVITYGOOGLEFIT = 62;

    private static final int LAYOUT_HOMEACTIVITYNEW = 63;

    private static final int LAYOUT_HTMLOPENERLAYOUT = 64;

    private static final int LAYOUT_ITEMDAILYACTIVITY = 65;

    private static final int LAYOUT_KNOWHOWFRAGMENT = 66;

    private static final int LAYOUT_LUMENPROMO = 67;

    private static final int LAYOUT_MENUPLANLISTLAYOUT = 68;

    private static final int LAYOUT_MENUPLANNERLAYOUT = 69;

    private static final int LAYOUT_NUTRITIONFOOTERLAYOUT = 70;

    private static final int LAYOUT_ONEITEMBENEFITLAYOUT = 71;

    private static final int LAYOUT_ONEITEMCOURSES = 72;

    private static final int LAYOUT_ONEITEMINGREDIENTRECIPEDETAIL = 73;

    private static final int LAYOUT_ONEITEMRECIPEDETAILSTAG = 74;

    private static final int LAYOUT_ONEITEMRECIPEPHOTOVIDEO = 75;

    private static final int LAYOUT_OTHERNUTRITIONCARDVIEW = 76;

    private static final int LAYOUT_POSTIMAGESLIDERCUSTOMLAYOUT = 77;

    private static final int LAYOUT_RECIPELIST = 78;

    private static final int LAYOUT_RESTARTDOWNLOADDIALOG = 79;

    private static final int LAYOUT_SEARCHLAYOUT = 80;

    private static final int LAYOUT_SETTINGSLAYOUT = 81;

    private static final int LAYOUT_SIMPLESEARCH = 82;

    private static final int LAYOUT_STEPSACTIVITY = 83;

    private static final int LAYOUT_SUBRECIPECARDVIEW = 84;

    private static final int LAYOUT_TIPSLAYOUT = 85;

    private static final int LAYOUT_TURBOSEARCH = 86;

    private static final int LAYOUT_YOGAACTIVITY = 87;

    private static final int LAYOUT_YOGADETAIL = 88;

    private static final int LAYOUT_YOGALISTACTIVITY = 89;

    private static final int LAYOUT_YOUTUBEPLAYER = 90;

    /**
     * The highest id, 91, equals the initial capacity given to INTERNAL_LAYOUT_ID_LOOKUP and lies
     * in group (91 - 1) / 50 = 1. An id of 101 or more would compute group 2, which the switch in
     * getDataBinder has no case for, so that layout would resolve to null.
     */
    private static final int LAYOUT_YOUTUBEPLAYERCUSTOM = 91;

    // Maps resource layout ids to the internal 1-based ids used by the switches below
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(91);

    static {
        // Keys are layout resource ids from com.seltavik.cc.cakesNConfectioneries.R, not from this
        // class's own package. A lookup only matches layout ids taken from that R class. A
        // repeated key keeps only the last value put.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_add_channel_post, LAYOUT_ACTIVITYADDCHANNELPOST);
        // Each put pairs one layout id with one internal id. The same internal id must also appear
        // as a case in the group method that its value selects, or getDataBinder returns null for
        // that layout even though the lookup knows it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_applances_list, LAYOUT_ACTIVITYAPPLANCESLIST);
        // SparseIntArray keeps its keys sorted and finds them by binary search. The order of these
        // puts therefore does not change any lookup, and only the key-to-value pairs matter.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_article_list, LAYOUT_ACTIVITYARTICLELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_article_recipe_detail, LAYOUT_ACTIVITYARTICLERECIPEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_article_recipes_list, LAYOUT_ACTIVITYARTICLERECIPESLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_benefits, LAYOUT_ACTIVITYBENEFITS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_bmi_calculator, LAYOUT_ACTIVITYBMICALCULATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_channel, LAYOUT_ACTIVITYCHANNEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_channel_description, LAYOUT_ACTIVITYCHANNELDESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_create_channel, LAYOUT_ACTIVITYCREATECHANNEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_edit_channel_post, LAYOUT_ACTIVITYEDITCHANNELPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_edit_channel_profile, LAYOUT_ACTIVITYEDITCHANNELPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_filter_layout, LAYOUT_ACTIVITYFILTERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_fullscreen_view, LAYOUT_ACTIVITYFULLSCREENVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_home_filter_allergy_cuisine, LAYOUT_ACTIVITYHOMEFILTERALLERGYCUISINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_home_filter_course_diet, LAYOUT_ACTIVITYHOMEFILTERCOURSEDIET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_home_login, LAYOUT_ACTIVITYHOMELOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_language_loader, LAYOUT_ACTIVITYLANGUAGELOADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_other_users_channel, LAYOUT_ACTIVITYOTHERUSERSCHANNEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_posts_comments, LAYOUT_ACTIVITYPOSTSCOMMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_preferences, LAYOUT_ACTIVITYPREFERENCES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_premium, LAYOUT_ACTIVITYPREMIUM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_recipe_detail, LAYOUT_ACTIVITYRECIPEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_recipe_photo_video, LAYOUT_ACTIVITYRECIPEPHOTOVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_recipe_reviews, LAYOUT_ACTIVITYRECIPEREVIEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_see_description, LAYOUT_ACTIVITYSEEDESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_shopping, LAYOUT_ACTIVITYSHOPPING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        // The key here is the activity_temp_distance_tracking layout id. Its internal id 29 leads
        // to a case whose binding class name has nothing in common with the layout name.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_temp_distance_tracking, LAYOUT_ACTIVITYTEMPDISTANCETRACKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.activity_user_reviews, LAYOUT_ACTIVITYUSERREVIEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.adapter_users_posts_data, LAYOUT_ADAPTERUSERSPOSTSDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.all_channels_card_item, LAYOUT_ALLCHANNELSCARDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.article_cardview, LAYOUT_ARTICLECARDVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.article_recipe_cardview, LAYOUT_ARTICLERECIPECARDVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.calories_activity, LAYOUT_CALORIESACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.chefchili_promo1_fragment, LAYOUT_CHEFCHILIPROMO1FRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.chefchili_promo2_fragment, LAYOUT_CHEFCHILIPROMO2FRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.chefchili_promo3_fragment, LAYOUT_CHEFCHILIPROMO3FRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.chefchili_promo4_fragment, LAYOUT_CHEFCHILIPROMO4FRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.chefchili_promo5_fragment, LAYOUT_CHEFCHILIPROMO5FRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.contribute_recipe, LAYOUT_CONTRIBUTERECIPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.cook_with_layout, LAYOUT_COOKWITHLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.courses_list_layout, LAYOUT_COURSESLISTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.daily_activities, LAYOUT_DAILYACTIVITIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.daily_perform_activity, LAYOUT_DAILYPERFORMACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.daily_perform_result, LAYOUT_DAILYPERFORMRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.daily_recent_activities, LAYOUT_DAILYRECENTACTIVITIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.dialog_app_exit, LAYOUT_DIALOGAPPEXIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.dialog_channel_description, LAYOUT_DIALOGCHANNELDESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.dialog_firebase_add_detail, LAYOUT_DIALOGFIREBASEADDDETAIL);
        // This put and the one before it straddle the group boundary. dialog_firebase_add_detail
        // gets 50 and is built in createGroupOneBinding, while dialog_firebase_link_account gets
        // 51 and is built in createGroupTwoBinding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.dialog_firebase_link_account, LAYOUT_DIALOGFIREBASELINKACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.dialog_google_fit_permission, LAYOUT_DIALOGGOOGLEFITPERMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.dialog_select_language, LAYOUT_DIALOGSELECTLANGUAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.dialog_unit_conversion, LAYOUT_DIALOGUNITCONVERSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.dialog_user_delete_account, LAYOUT_DIALOGUSERDELETEACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.dialog_video_player, LAYOUT_DIALOGVIDEOPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.edit_post_image_slider_custom_layout, LAYOUT_EDITPOSTIMAGESLIDERCUSTOMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.fragment_all_users_channel_post, LAYOUT_FRAGMENTALLUSERSCHANNELPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.fragment_shopping_ingredient, LAYOUT_FRAGMENTSHOPPINGINGREDIENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.fragment_user_channel, LAYOUT_FRAGMENTUSERCHANNEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.home_about_you_activity, LAYOUT_HOMEABOUTYOUACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.home_activity_google_fit, LAYOUT_HOMEACTIVITYGOOGLEFIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.home_activity_new, LAYOUT_HOMEACTIVITYNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.html_opener_layout, LAYOUT_HTMLOPENERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.item_daily_activity, LAYOUT_ITEMDAILYACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.know_how_fragment, LAYOUT_KNOWHOWFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.lumen_promo, LAYOUT_LUMENPROMO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.menu_plan_list_layout, LAYOUT_MENUPLANLISTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.menu_planner_layout, LAYOUT_MENUPLANNERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.nutrition_footer_layout, LAYOUT_NUTRITIONFOOTERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.one_item_benefit_layout, LAYOUT_ONEITEMBENEFITLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.one_item_courses, LAYOUT_ONEITEMCOURSES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.one_item_ingredient_recipe_detail, LAYOUT_ONEITEMINGREDIENTRECIPEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.one_item_recipe_details_tag, LAYOUT_ONEITEMRECIPEDETAILSTAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.one_item_recipe_photo_video, LAYOUT_ONEITEMRECIPEPHOTOVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.other_nutrition_cardview, LAYOUT_OTHERNUTRITIONCARDVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.post_image_slider_custom_layout, LAYOUT_POSTIMAGESLIDERCUSTOMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.recipe_list, LAYOUT_RECIPELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.restart_download_dialog, LAYOUT_RESTARTDOWNLOADDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.search_layout, LAYOUT_SEARCHLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.settings_layout, LAYOUT_SETTINGSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.simple_search, LAYOUT_SIMPLESEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.steps_activity, LAYOUT_STEPSACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.sub_recipe_cardview, LAYOUT_SUBRECIPECARDVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.tips_layout, LAYOUT_TIPSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.turbo_search, LAYOUT_TURBOSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.yoga_activity, LAYOUT_YOGAACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.yoga_detail, LAYOUT_YOGADETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.yoga_list_activity, LAYOUT_YOGALISTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.youtube_player, LAYOUT_YOUTUBEPLAYER);
        // The last of 91 puts. If two layout ids were equal, the table would hold fewer entries,
        // and the internal id that was overwritten could no longer be reached from getDataBinder
        // or getLayoutId.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.seltavik.cc.cakesNConfectioneries.R.layout.youtube_player_custom, LAYOUT_YOUTUBEPLAYERCUSTOM);
    }

    /**
     * Builds the binding for internal ids 1 to 50. Each case compares the root view's tag with the
     * one string its layout expects and, on a match, constructs the binding class from the
     * component and the view. A tag that is present but different, including an object that is not
     * a String, throws IllegalArgumentException naming the layout and the tag received. Ids that
     * match no case fall through to null.
     */
    private final ViewDataBinding createGroupOneBinding(DataBindingComponent component, View view, int internalId,
            Object tag) {
        switch(internalId) {
            // Example: a root view inflated from activity_add_channel_post carries the tag
            // "layout/activity_add_channel_post_0". The string literal is the receiver of equals,
            // so a tag of any other type or text fails the test and control drops to the throw.
            case  LAYOUT_ACTIVITYADDCHANNELPOST: {
                if ("layout/activity_add_channel_post_0".equals(tag)) {
                    return new ActivityAddChannelPostBinding(component, view);
                }
                // The message joins in the tag by calling its toString. The tag is not null here,
                // because the only caller, getDataBinder, throws on a null tag before dispatching.
                throw new IllegalArgumentException("The tag for activity_add_channel_post is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYAPPLANCESLIST: {
                if ("layout/activity_applances_list_0".equals(tag)) {
                    return new ActivityAppliancesListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_applances_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYARTICLELIST: {
                if ("layout/activity_article_list_0".equals(tag)) {
                    return new ActivityArticleListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_article_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYARTICLERECIPEDETAIL: {
                if ("layout/activity_article_recipe_detail_0".equals(tag)) {
                    return new ActivityArticleRecipeDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_article_recipe_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYARTICLERECIPESLIST: {
                if ("layout/activity_article_recipes_list_0".equals(tag)) {
                    return new ActivityArticleRecipesListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_article_recipes_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYBENEFITS: {
                if ("layout/activity_benefits_0".equals(tag)) {
                    return new ActivityBenefitsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_benefits is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYBMICALCULATOR: {
                if ("layout/activity_bmi_calculator_0".equals(tag)) {
                    return new ActivityBmiCalculatorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_bmi_calculator is invalid. Received: " + tag);
            }
            // The layout activity_channel is bound by ChannelPostsBinding, so the switch case, not
            // the layout name, decides the binding class.
            case  LAYOUT_ACTIVITYCHANNEL: {
                if ("layout/activity_channel_0".equals(tag)) {
                    return new ChannelPostsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_channel is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCHANNELDESCRIPTION: {
                if ("layout/activity_channel_description_0".equals(tag)) {
                    return new ActivityChannelDescriptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_channel_description is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCREATECHANNEL: {
                if ("layout/activity_create_channel_0".equals(tag)) {
                    return new ActivityCreateChannelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_create_channel is invalid. Received: " + tag);
            }
            // activity_edit_channel_post is bound by CreatePostBinding. The edit-post layout and
            // the class that binds it carry different names.
            case  LAYOUT_ACTIVITYEDITCHANNELPOST: {
                if ("layout/activity_edit_channel_post_0".equals(tag)) {
                    return new CreatePostBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_edit_channel_post is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYEDITCHANNELPROFILE: {
                if ("layout/activity_edit_channel_profile_0".equals(tag)) {
                    return new ActivityEditChannelProfileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_edit_channel_profile is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFILTERLAYOUT: {
                if ("layout/activity_filter_layout_0".equals(tag)) {
                    return new ActivityFilterLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_filter_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFULLSCREENVIEW: {
                if ("layout/activity_fullscreen_view_0".equals(tag)) {
                    return new ActivityFullscreenViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_fullscreen_view is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYHOMEFILTERALLERGYCUISINE: {
                if ("layout/activity_home_filter_allergy_cuisine_0".equals(tag)) {
                    return new ActivityHomeFilterAllergyCuisineBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_home_filter_allergy_cuisine is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYHOMEFILTERCOURSEDIET: {
                if ("layout/activity_home_filter_course_diet_0".equals(tag)) {
                    return new ActivityHomeFilterCourseDietBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_home_filter_course_diet is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYHOMELOGIN: {
                if ("layout/activity_home_login_0".equals(tag)) {
                    return new ActivityHomeLoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_home_login is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLANGUAGELOADER: {
                if ("layout/activity_language_loader_0".equals(tag)) {
                    return new ActivityLanguageLoaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_language_loader is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYOTHERUSERSCHANNEL: {
                if ("layout/activity_other_users_channel_0".equals(tag)) {
                    return new ActivityOtherUsersChannelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_other_users_channel is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPOSTSCOMMENTS: {
                if ("layout/activity_posts_comments_0".equals(tag)) {
                    return new ActivityPostsCommentsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_posts_comments is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPREFERENCES: {
                if ("layout/activity_preferences_0".equals(tag)) {
                    return new ActivityPreferencesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_preferences is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPREMIUM: {
                if ("layout/activity_premium_0".equals(tag)) {
                    return new ActivityPremiumBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYRECIPEDETAIL: {
                if ("layout/activity_recipe_detail_0".equals(tag)) {
                    return new ActivityRecipeDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recipe_detail is invalid. Received: " + tag);
            }
            // This case constructs ActivityRecipePhotoVideoBindingImpl, the class imported for
            // this layout. It is one of four Impl-suffixed classes this mapper builds, along with
            // the ingredient-item, simple-search and tips bindings.
            case  LAYOUT_ACTIVITYRECIPEPHOTOVIDEO: {
                if ("layout/activity_recipe_photo_video_0".equals(tag)) {
                    return new ActivityRecipePhotoVideoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recipe_photo_video is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYRECIPEREVIEWS: {
                if ("layout/activity_recipe_reviews_0".equals(tag)) {
                    return new ActivityRecipeReviewsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recipe_reviews is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSEEDESCRIPTION: {
                if ("layout/activity_see_description_0".equals(tag)) {
                    return new ActivitySeeDescriptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_see_description is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSHOPPING: {
                if ("layout/activity_shopping_0".equals(tag)) {
                    return new ActivityShoppingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_shopping is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSPLASH: {
                if ("layout/activity_splash_0".equals(tag)) {
                    return new ActivitySplashBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            }
            // activity_temp_distance_tracking is bound by PaceTrackerBinding. Code that works with
            // this screen's binding needs that class name.
            case  LAYOUT_ACTIVITYTEMPDISTANCETRACKING: {
                if ("layout/activity_temp_distance_tracking_0".equals(tag)) {
                    return new PaceTrackerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_temp_distance_tracking is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYUSERREVIEWS: {
                if ("layout/activity_user_reviews_0".equals(tag)) {
                    return new ActivityUserReviewsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_user_reviews is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERUSERSPOSTSDATA: {
                if ("layout/adapter_users_posts_data_0".equals(tag)) {
                    return new AdapterUsersPostsDataBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_users_posts_data is invalid. Received: " + tag);
            }
            case  LAYOUT_ALLCHANNELSCARDITEM: {
                if ("layout/all_channels_card_item_0".equals(tag)) {
                    return new AllChannelsCardItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for all_channels_card_item is invalid. Received: " + tag);
            }
            case  LAYOUT_ARTICLECARDVIEW: {
                if ("layout/article_cardview_0".equals(tag)) {
                    return new ArticleCardviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for article_cardview is invalid. Received: " + tag);
            }
            // article_recipe_cardview is bound by ArticleDetailBinding, while article_cardview
            // just above uses ArticleCardviewBinding. The two card layouts therefore produce
            // unrelated binding types.
            case  LAYOUT_ARTICLERECIPECARDVIEW: {
                if ("layout/article_recipe_cardview_0".equals(tag)) {
                    return new ArticleDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for article_recipe_cardview is invalid. Received: " + tag);
            }
            case  LAYOUT_CALORIESACTIVITY: {
                if ("layout/calories_activity_0".equals(tag)) {
                    return new CaloriesActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for calories_activity is invalid. Received: " + tag);
            }
            // The five promo layouts, chefchili_promo1_fragment to chefchili_promo5_fragment, take
            // the consecutive ids 36 to 40. Each one has its own binding class and its own tag
            // string.
            case  LAYOUT_CHEFCHILIPROMO1FRAGMENT: {
                if ("layout/chefchili_promo1_fragment_0".equals(tag)) {
                    return new ChefchiliPromo1FragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for chefchili_promo1_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_CHEFCHILIPROMO2FRAGMENT: {
                if ("layout/chefchili_promo2_fragment_0".equals(tag)) {
                    return new ChefchiliPromo2FragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for chefchili_promo2_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_CHEFCHILIPROMO3FRAGMENT: {
                if ("layout/chefchili_promo3_fragment_0".equals(tag)) {
                    return new ChefchiliPromo3FragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for chefchili_promo3_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_CHEFCHILIPROMO4FRAGMENT: {
                if ("layout/chefchili_promo4_fragment_0".equals(tag)) {
                    return new ChefchiliPromo4FragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for chefchili_promo4_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_CHEFCHILIPROMO5FRAGMENT: {
                if ("layout/chefchili_promo5_fragment_0".equals(tag)) {
                    return new ChefchiliPromo5FragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for chefchili_promo5_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_CONTRIBUTERECIPE: {
                if ("layout/contribute_recipe_0".equals(tag)) {
                    return new ContributeRecipeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for contribute_recipe is invalid. Received: " + tag);
            }
            // cook_with_layout is bound by IngredientsSelectionBinding. Its tag is still checked
            // against the layout name, "layout/cook_with_layout_0".
            case  LAYOUT_COOKWITHLAYOUT: {
                if ("layout/cook_with_layout_0".equals(tag)) {
                    return new IngredientsSelectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for cook_with_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_COURSESLISTLAYOUT: {
                if ("layout/courses_list_layout_0".equals(tag)) {
                    return new CoursesListLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for courses_list_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_DAILYACTIVITIES: {
                if ("layout/daily_activities_0".equals(tag)) {
                    return new DailyActivitiesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for daily_activities is invalid. Received: " + tag);
            }
            case  LAYOUT_DAILYPERFORMACTIVITY: {
                if ("layout/daily_perform_activity_0".equals(tag)) {
                    return new DailyPerformActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for daily_perform_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_DAILYPERFORMRESULT: {
                if ("layout/daily_perform_result_0".equals(tag)) {
                    return new DailyPerformResultBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for daily_perform_result is invalid. Received: " + tag);
            }
            // daily_recent_activities is bound by DailyActivityBinding. That class is distinct
            // from DailyActivitiesBinding, which daily_activities uses at id 44.
            case  LAYOUT_DAILYRECENTACTIVITIES: {
                if ("layout/daily_recent_activities_0".equals(tag)) {
                    return new DailyActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for daily_recent_activities is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGAPPEXIT: {
                if ("layout/dialog_app_exit_0".equals(tag)) {
                    return new DialogAppExitBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_app_exit is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGCHANNELDESCRIPTION: {
                if ("layout/dialog_channel_description_0".equals(tag)) {
                    return new DialogChannelDescriptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_channel_description is invalid. Received: " + tag);
            }
            // Id 50 is the last case of this method. dialog_firebase_link_account, at 51, is
            // handled in createGroupTwoBinding.
            case  LAYOUT_DIALOGFIREBASEADDDETAIL: {
                if ("layout/dialog_firebase_add_detail_0".equals(tag)) {
                    return new DialogFirebaseAddDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_firebase_add_detail is invalid. Received: " + tag);
            }
        }
        // Reached only when internalId matches none of the cases above, for example when an id
        // above 50 is passed here. Every case that matches either returns or throws before
        // reaching this line.
        return null;
    }

    /**
     * Builds bindings for internal ids 51 to 91 with the same tag check as createGroupOneBinding.
     * A matching tag constructs the class, a differing tag throws IllegalArgumentException, and an
     * id with no case returns null.
     */
    private final ViewDataBinding createGroupTwoBinding(DataBindingComponent component, View view, int internalId,
            Object tag) {
        switch(internalId) {
            // Id 51 is the first case of the second group. getDataBinder sends it here because (51
            // - 1) / 50 is 1.
            case  LAYOUT_DIALOGFIREBASELINKACCOUNT: {
                if ("layout/dialog_firebase_link_account_0".equals(tag)) {
                    return new DialogFirebaseLinkAccountBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_firebase_link_account is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGGOOGLEFITPERMISSION: {
                if ("layout/dialog_google_fit_permission_0".equals(tag)) {
                    return new DialogGoogleFitPermissionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_google_fit_permission is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGSELECTLANGUAGE: {
                if ("layout/dialog_select_language_0".equals(tag)) {
                    return new DialogSelectLanguageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_select_language is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGUNITCONVERSION: {
                if ("layout/dialog_unit_conversion_0".equals(tag)) {
                    return new DialogUnitConversionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_unit_conversion is invalid. Received: " + tag);
            }
            // dialog_user_delete_account is bound by AccountPrivacyBinding. The delete-account
            // dialog's binding is found under that name.
            case  LAYOUT_DIALOGUSERDELETEACCOUNT: {
                if ("layout/dialog_user_delete_account_0".equals(tag)) {
                    return new AccountPrivacyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_user_delete_account is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGVIDEOPLAYER: {
                if ("layout/dialog_video_player_0".equals(tag)) {
                    return new DialogVideoPlayerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_video_player is invalid. Received: " + tag);
            }
            case  LAYOUT_EDITPOSTIMAGESLIDERCUSTOMLAYOUT: {
                if ("layout/edit_post_image_slider_custom_layout_0".equals(tag)) {
                    return new EditPostImageSliderCustomLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for edit_post_image_slider_custom_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTALLUSERSCHANNELPOST: {
                if ("layout/fragment_all_users_channel_post_0".equals(tag)) {
                    return new FragmentAllUsersChannelPostBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_all_users_channel_post is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSHOPPINGINGREDIENT: {
                if ("layout/fragment_shopping_ingredient_0".equals(tag)) {
                    return new FragmentShoppingIngredientBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_shopping_ingredient is invalid. Received: " + tag);
            }
            // fragment_user_channel is bound by AllChannelsBinding. all_channels_card_item, at id
            // 32 in the other group, uses AllChannelsCardItemBinding.
            case  LAYOUT_FRAGMENTUSERCHANNEL: {
                if ("layout/fragment_user_channel_0".equals(tag)) {
                    return new AllChannelsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_user_channel is invalid. Received: " + tag);
            }
            case  LAYOUT_HOMEABOUTYOUACTIVITY: {
                if ("layout/home_about_you_activity_0".equals(tag)) {
                    return new HomeAboutYouActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_about_you_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_HOMEACTIVITYGOOGLEFIT: {
                if ("layout/home_activity_google_fit_0".equals(tag)) {
                    return new HomeActivityGoogleFitBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_activity_google_fit is invalid. Received: " + tag);
            }
            // home_activity_new is bound by HomeScreenBinding. The tag checked is still
            // "layout/home_activity_new_0".
            case  LAYOUT_HOMEACTIVITYNEW: {
                if ("layout/home_activity_new_0".equals(tag)) {
                    return new HomeScreenBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_activity_new is invalid. Received: " + tag);
            }
            case  LAYOUT_HTMLOPENERLAYOUT: {
                if ("layout/html_opener_layout_0".equals(tag)) {
                    return new HtmlOpenerLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for html_opener_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMDAILYACTIVITY: {
                if ("layout/item_daily_activity_0".equals(tag)) {
                    return new ItemDailyActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_daily_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_KNOWHOWFRAGMENT: {
                if ("layout/know_how_fragment_0".equals(tag)) {
                    return new KnowHowFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for know_how_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_LUMENPROMO: {
                if ("layout/lumen_promo_0".equals(tag)) {
                    return new LumenPromoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lumen_promo is invalid. Received: " + tag);
            }
            // menu_plan_list_layout is bound by PlanListBinding. menu_planner_layout, just below,
            // keeps the matching name MenuPlannerLayoutBinding.
            case  LAYOUT_MENUPLANLISTLAYOUT: {
                if ("layout/menu_plan_list_layout_0".equals(tag)) {
                    return new PlanListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for menu_plan_list_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_MENUPLANNERLAYOUT: {
                if ("layout/menu_planner_layout_0".equals(tag)) {
                    return new MenuPlannerLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for menu_planner_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_NUTRITIONFOOTERLAYOUT: {
                if ("layout/nutrition_footer_layout_0".equals(tag)) {
                    return new NutritionFooterLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for nutrition_footer_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_ONEITEMBENEFITLAYOUT: {
                if ("layout/one_item_benefit_layout_0".equals(tag)) {
                    return new OneItemBenefitLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for one_item_benefit_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_ONEITEMCOURSES: {
                if ("layout/one_item_courses_0".equals(tag)) {
                    return new OneItemCoursesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for one_item_courses is invalid. Received: " + tag);
            }
            case  LAYOUT_ONEITEMINGREDIENTRECIPEDETAIL: {
                if ("layout/one_item_ingredient_recipe_detail_0".equals(tag)) {
                    // The layout one_item_ingredient_recipe_detail is bound by
                    // IngredientItemBindingImpl.
                    return new IngredientItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for one_item_ingredient_recipe_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_ONEITEMRECIPEDETAILSTAG: {
                if ("layout/one_item_recipe_details_tag_0".equals(tag)) {
                    return new OneItemRecipeDetailsTagBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for one_item_recipe_details_tag is invalid. Received: " + tag);
            }
            case  LAYOUT_ONEITEMRECIPEPHOTOVIDEO: {
                if ("layout/one_item_recipe_photo_video_0".equals(tag)) {
                    return new OneItemRecipePhotoVideoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for one_item_recipe_photo_video is invalid. Received: " + tag);
            }
            // other_nutrition_cardview is bound by NutritionItemBinding. nutrition_footer_layout,
            // at id 70, uses NutritionFooterLayoutBinding instead.
            case  LAYOUT_OTHERNUTRITIONCARDVIEW: {
                if ("layout/other_nutrition_cardview_0".equals(tag)) {
                    return new NutritionItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for other_nutrition_cardview is invalid. Received: " + tag);
            }
            case  LAYOUT_POSTIMAGESLIDERCUSTOMLAYOUT: {
                if ("layout/post_image_slider_custom_layout_0".equals(tag)) {
                    return new PostImageSliderCustomLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for post_image_slider_custom_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_RECIPELIST: {
                if ("layout/recipe_list_0".equals(tag)) {
                    // TileItemBinding binds the recipe list screen.
                    return new TileItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for recipe_list is invalid. Received: " + tag);
            }
            case  LAYOUT_RESTARTDOWNLOADDIALOG: {
                if ("layout/restart_download_dialog_0".equals(tag)) {
                    return new RestartDownloadDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for restart_download_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_SEARCHLAYOUT: {
                if ("layout/search_layout_0".equals(tag)) {
                    return new SearchLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_SETTINGSLAYOUT: {
                if ("layout/settings_layout_0".equals(tag)) {
                    return new SettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_SIMPLESEARCH: {
                if ("layout/simple_search_0".equals(tag)) {
                    // simple_search constructs SimpleSearchBindingImpl directly. search_layout at
                    // 80 and turbo_search at 86 each get their own, separate binding class.
                    return new SimpleSearchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for simple_search is invalid. Received: " + tag);
            }
            case  LAYOUT_STEPSACTIVITY: {
                if ("layout/steps_activity_0".equals(tag)) {
                    return new StepsActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for steps_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_SUBRECIPECARDVIEW: {
                if ("layout/sub_recipe_cardview_0".equals(tag)) {
                    return new SubRecipeCardviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for sub_recipe_cardview is invalid. Received: " + tag);
            }
            case  LAYOUT_TIPSLAYOUT: {
                if ("layout/tips_layout_0".equals(tag)) {
                    // The layout tips_layout is bound by TipsLayoutBindingImpl.
                    return new TipsLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tips_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_TURBOSEARCH: {
                if ("layout/turbo_search_0".equals(tag)) {
                    // The layout turbo_search is bound by RecipeSearchBinding, which is separate
                    // from the SearchLayoutBinding and SimpleSearchBindingImpl cases above.
                    return new RecipeSearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for turbo_search is invalid. Received: " + tag);
            }
            case  LAYOUT_YOGAACTIVITY: {
                if ("layout/yoga_activity_0".equals(tag)) {
                    return new YogaActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for yoga_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_YOGADETAIL: {
                if ("layout/yoga_detail_0".equals(tag)) {
                    return new YogaDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for yoga_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_YOGALISTACTIVITY: {
                if ("layout/yoga_list_activity_0".equals(tag)) {
                    return new YogaListActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for yoga_list_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_YOUTUBEPLAYER: {
                if ("layout/youtube_player_0".equals(tag)) {
                    return new YoutubePlayerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for youtube_player is invalid. Received: " + tag);
            }
            // Id 91 is the last case. Adding a layout after youtube_player_custom needs a new
            // constant, a put in the static block and a case here, while keeping the id below 101
            // so that getDataBinder still selects this method.
            case  LAYOUT_YOUTUBEPLAYERCUSTOM: {
                if ("layout/youtube_player_custom_0".equals(tag)) {
                    return new YoutubePlayerCustomBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for youtube_player_custom is invalid. Received: " + tag);
            }
        }
        // Ids 1 to 50, or any value that has no case here, reach this line and return null.
        return null;
    }

    /**
     * Returns a new list on each call, holding one mapper: the base adapters DataBinderMapperImpl
     * from androidx.databinding.library.baseAdapters. The initial capacity of 1 matches that
     * single add.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new dependency mapper is constructed on every call, since this class caches none.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves one root view. An unknown layout id returns null without touching the view. A known
     * one requires a non-null tag and then picks a group method by (id - 1) / 50. Example: for
     * recipe_list, the lookup gives 78, the tag "layout/recipe_list_0" is present, and 77 / 50 = 1
     * selects createGroupTwoBinding, whose case 78 returns a TileItemBinding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key that was never put. The check below treats that 0
        // as a layout this mapper does not know.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be in the lookup, so views from
            // other layouts are returned null without their tag being examined.
            final Object tag = view.getTag();
            // A known layout whose root view has no tag throws RuntimeException rather than
            // returning null, so the caller sees the failure instead of a missing binding.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are split into groups of 50 handled by separate methods
            switch((localizedLayoutId - 1) / 50) {
                // Worked split: id 1 gives 0 / 50 = 0 and id 50 gives 49 / 50 = 0, both in group
                // one. Id 51 gives 50 / 50 = 1 and id 91 gives 90 / 50 = 1, both in group two. Ids
                // reaching this switch are above 0, so the truncating division never yields a
                // negative group.
                case 0: {
                    return createGroupOneBinding(component, view, localizedLayoutId, tag);
                }
                // Values 51 to 100 land here, but only 51 to 91 have cases in
                // createGroupTwoBinding. The rest return null from that method.
                case 1: {
                    return createGroupTwoBinding(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for an id that is absent from the lookup, or for a group value with no case, and
        // the result is null.
        return null;
    }

    /**
     * Version that takes several root views. It returns null for a null or empty array and applies
     * the tag test to the first view only. For a known layout whose first view has a tag, control
     * also ends in null, because this method constructs no binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and length checks come first, so views[0] is never read from an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first element's tag is read; the other views in the array are not examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // Same RuntimeException as the single-view method, raised when the first view of a
                // known layout has no tag.
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Gives the layout id for a root tag "layout/<name>_0", or 0 when this mapper does not know
     * the layout.
     */
    @Override
    public int getLayoutId(String tag) {
        // Null, and any string missing the prefix or the suffix, return 0 before reflection runs.
        // "layout/" ends in '/' and "_0" starts with '_', so the two cannot overlap, and a string
        // with both has at least 9 characters. The substring below therefore never gets a start
        // past its end.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // Strips the 7-character prefix and the 2-character suffix to get the field name, so
            // "layout/recipe_list_0" becomes "recipe_list". That name is looked up as a public
            // field of the nested layout class and read as a static int with getInt(null).
            int layoutId = com.seltavik.cc.cakesNConfectioneries.R.layout.class
                    .getField(tag.substring("layout/".length(), tag.length() - 2)).getInt(null);
            // A field that exists but whose id was never put in the lookup gives 0, so only
            // layouts mapped in the static block return a non-zero id. Example:
            // "layout/recipe_list_0" returns the recipe_list id because the lookup maps it to 78.
            return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            // A name that is not a field of the layout class raises NoSuchFieldException, a
            // ReflectiveOperationException, and ends here with 0 instead of propagating.
            return 0;
        }
    }

    /**
     * No layout declares variables, so the only id is 0, "_all".
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Any id other than 0, including a negative one, gives null.
        return localId == 0 ? "_all" : null;
    }
}
