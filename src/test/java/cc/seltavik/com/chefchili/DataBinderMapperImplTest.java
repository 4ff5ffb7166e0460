/*
 * Inflates every layout in the table through DataBindingUtil and checks three things for each one.
 * A binding must come back, it must be an instance of the class paired with that layout, and it
 * must be the binding found again from its own root view. Rows are checked in table order with a
 * single inflater whose context carries the app theme. The first failing row ends the test, with
 * that layout's resource entry name at the head of the message. Several layouts share a binding
 * type, for example article_cardview and article_recipe_cardview both expect ArticleItemBinding.
 * Some expected types sit in package databinding rather than app.databinding.
 */
package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Robolectric runner provides the app's resources, so R.layout ids resolve and layouts inflate
 * on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    /** Every layout the mapper knows, with the binding type its user casts to (else the mapper's class). */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_add_channel_post, app.databinding.ActivityAddChannelPostBinding.class},
            {R.layout.activity_applances_list, app.databinding.ActivityAppliancesListBinding.class},
            {R.layout.activity_article_list, app.databinding.ActivityArticleListBinding.class},
            {R.layout.activity_article_recipe_detail, app.databinding.ActivityArticleRecipeDetailBinding.class},
            {R.layout.activity_article_recipes_list, app.databinding.ActivityArticleRecipesListBinding.class},
            {R.layout.activity_benefits, app.databinding.ActivityBenefitsBinding.class},
            {R.layout.activity_bmi_calculator, app.databinding.ActivityBmiCalculatorBinding.class},
            {R.layout.activity_channel, app.databinding.ChannelPostsBinding.class},
            {R.layout.activity_channel_description, app.databinding.ActivityChannelDescriptionBinding.class},
            {R.layout.activity_create_channel, app.databinding.ActivityCreateChannelBinding.class},
            {R.layout.activity_edit_channel_post, app.databinding.CreatePostBinding.class},
            {R.layout.activity_edit_channel_profile, app.databinding.ActivityEditChannelProfileBinding.class},
            {R.layout.activity_filter_layout, app.databinding.ActivityFilterLayoutBinding.class},
            {R.layout.activity_fullscreen_view, app.databinding.ActivityFullscreenViewBinding.class},
            {R.layout.activity_home_filter_allergy_cuisine, app.databinding.ActivityHomeFilterAllergyCuisineBinding.class},
            {R.layout.activity_home_filter_course_diet, app.databinding.ActivityHomeFilterCourseDietBinding.class},
            {R.layout.activity_home_login, app.databinding.ActivityHomeLoginBinding.class},
            {R.layout.activity_language_loader, app.databinding.ActivityLanguageLoaderBinding.class},
            {R.layout.activity_other_users_channel, app.databinding.ActivityOtherUsersChannelBinding.class},
            {R.layout.activity_posts_comments, app.databinding.ActivityPostsCommentsBinding.class},
            {R.layout.activity_preferences, app.databinding.ActivityPreferencesBinding.class},
            {R.layout.activity_premium, app.databinding.ActivityPremiumBinding.class},
            {R.layout.activity_recipe_detail, app.databinding.ActivityRecipeDetailBinding.class},
            {R.layout.activity_recipe_photo_video, databinding.ActivityRecipePhotoVideoBinding.class},
            {R.layout.activity_recipe_reviews, app.databinding.ActivityRecipeReviewsBinding.class},
            {R.layout.activity_see_description, app.databinding.ActivitySeeDescriptionBinding.class},
            {R.layout.activity_shopping, app.databinding.ActivityShoppingBinding.class},
            {R.layout.activity_splash, app.databinding.ActivitySplashBinding.class},
            {R.layout.activity_temp_distance_tracking, app.databinding.PaceTrackerBinding.class},
            {R.layout.activity_user_reviews, app.databinding.ActivityUserReviewsBinding.class},
            {R.layout.adapter_users_posts_data, app.databinding.ChannelPostItemBinding.class},
            {R.layout.all_channels_card_item, databinding.ChannelItemBinding.class},
            {R.layout.article_cardview, app.databinding.ArticleItemBinding.class},
            {R.layout.article_recipe_cardview, app.databinding.ArticleItemBinding.class},
            {R.layout.calories_activity, app.databinding.CaloriesActivityBinding.class},
            {R.layout.chefchili_promo1_fragment, app.databinding.ChefchiliPromo1FragmentBinding.class},
            {R.layout.chefchili_promo2_fragment, app.databinding.ChefchiliPromo2FragmentBinding.class},
            {R.layout.chefchili_promo3_fragment, app.databinding.ChefchiliPromo3FragmentBinding.class},
            {R.layout.chefchili_promo4_fragment, app.databinding.ChefchiliPromo4FragmentBinding.class},
            {R.layout.chefchili_promo5_fragment, app.databinding.ChefchiliPromo5FragmentBinding.class},
            {R.layout.contribute_recipe, app.databinding.ContributeRecipeBinding.class},
            {R.layout.cook_with_layout, app.databinding.IngredientsSelectionBinding.class},
            {R.layout.courses_list_layout, app.databinding.CoursesListLayoutBinding.class},
            {R.layout.daily_activities, app.databinding.DailyActivitiesBinding.class},
            {R.layout.daily_perform_activity, app.databinding.DailyPerformActivityBinding.class},
            {R.layout.daily_perform_result, app.databinding.DailyPerformResultBinding.class},
            {R.layout.daily_recent_activities, app.databinding.DailyActivityBinding.class},
            {R.layout.dialog_app_exit, app.databinding.DialogAppExitBinding.class},
            {R.layout.dialog_channel_description, app.databinding.DialogChannelDescriptionBinding.class},
            {R.layout.dialog_firebase_add_detail, app.databinding.DialogFirebaseAddDetailBinding.class},
            {R.layout.dialog_firebase_link_account, app.databinding.DialogFirebaseLinkAccountBinding.class},
            {R.layout.dialog_google_fit_permission, app.databinding.DialogGoogleFitPermissionBinding.class},
            {R.layout.dialog_select_language, app.databinding.DialogSelectLanguageBinding.class},
            {R.layout.dialog_unit_conversion, app.databinding.UnitConversionLayoutBinding.class},
            {R.layout.dialog_user_delete_account, app.databinding.AccountPrivacyBinding.class},
            {R.layout.dialog_video_player, app.databinding.DialogVideoPlayerBinding.class},
            {R.layout.edit_post_image_slider_custom_layout, databinding.ItemChannelMediaBinding.class},
            {R.layout.fragment_all_users_channel_post, app.databinding.AllUsersChannelPostBinding.class},
            {R.layout.fragment_shopping_ingredient, app.databinding.FragmentShoppingIngredientBinding.class},
            {R.layout.fragment_user_channel, databinding.FragmentUserChannelBinding.class},
            {R.layout.home_about_you_activity, app.databinding.HomeAboutYouActivityBinding.class},
            {R.layout.home_activity_google_fit, app.databinding.HomeActivityGoogleFitBinding.class},
            {R.layout.home_activity_new, app.databinding.HomeScreenBinding.class},
            {R.layout.html_opener_layout, app.databinding.HtmlOpenerLayoutBinding.class},
            {R.layout.item_daily_activity, app.databinding.ActivityHistoryItemBinding.class},
            {R.layout.know_how_fragment, app.databinding.KnowHowFragmentBinding.class},
            {R.layout.lumen_promo, app.databinding.LumenPromoBinding.class},
            {R.layout.menu_plan_list_layout, app.databinding.PlanListBinding.class},
            {R.layout.menu_planner_layout, app.databinding.MenuPlannerLayoutBinding.class},
            {R.layout.nutrition_footer_layout, app.databinding.InfoBinding.class},
            {R.layout.one_item_benefit_layout, databinding.BenefitItemBinding.class},
            {R.layout.one_item_courses, app.databinding.RecipeTileBinding.class},
            {R.layout.one_item_ingredient_recipe_detail, databinding.IngredientItemBinding.class},
            {R.layout.one_item_recipe_details_tag, app.databinding.RecipeDetailsTagBinding.class},
            {R.layout.one_item_recipe_photo_video, app.databinding.PostMediaItemBinding.class},
            {R.layout.other_nutrition_cardview, app.databinding.InfoRowBinding.class},
            {R.layout.post_image_slider_custom_layout, databinding.ChannelMediaItemBinding.class},
            {R.layout.recipe_list, app.databinding.TileItemBinding.class},
            {R.layout.restart_download_dialog, app.databinding.RestartDownloadDialogBinding.class},
            {R.layout.search_layout, app.databinding.SearchLayoutBinding.class},
            {R.layout.settings_layout, app.databinding.SettingsBinding.class},
            {R.layout.simple_search, databinding.SimpleSearchBinding.class},
            {R.layout.steps_activity, app.databinding.StepsActivityBinding.class},
            {R.layout.sub_recipe_cardview, app.databinding.SubRecipeCardviewBinding.class},
            {R.layout.tips_layout, app.databinding.TipsLayoutBinding.class},
            {R.layout.turbo_search, app.databinding.RecipeSearchBinding.class},
            {R.layout.yoga_activity, app.databinding.YogaActivityBinding.class},
            {R.layout.yoga_detail, app.databinding.YogaDetailBinding.class},
            {R.layout.yoga_list_activity, databinding.YogaListActivityBinding.class},
            {R.layout.youtube_player, app.databinding.YoutubePlayerBinding.class},
            {R.layout.youtube_player_custom, app.databinding.YoutubePlayerCustomBinding.class},
    };

    /**
     * Only layouts listed in the table are covered; a layout the mapper handles without a row here
     * is not inflated by this test.
     */
    @Test
    public void everyMappedLayoutInflatesToTheBindingItsUserCastsTo() {
        // Wrapping the application in R.style.AppTheme gives every layout a theme to resolve its
        // theme attributes against while it inflates.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Each row is {layout id as Integer, expected binding Class}; the order only decides which
        // failing row is reported first.
        for (Object[] row : LAYOUTS) {
            // The unboxing cast throws ClassCastException if a row's first cell is not an Integer.
            int layoutId = (Integer) row[0];
            // The entry name turns the numeric id into the layout's file name, for example
            // "activity_splash", so failures name the layout instead of a number.
            String name = inflater.getContext().getResources().getResourceEntryName(layoutId);
            // A null parent with attachToRoot false inflates the layout on its own; a null result
            // means no binding was produced for the layout, and the next line reports it.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
            assertNotNull(name, binding);
            // isInstance accepts the expected class or any subclass of it, so a generated subclass
            // still passes; the message adds the class actually returned so a wrong mapping can be
            // seen.
            assertTrue(name + " gave " + binding.getClass().getName(), ((Class<?>) row[1]).isInstance(binding));
            // getBinding reads the binding stored on the root view; assertSame requires the very
            // instance inflate returned, which shows the binding registered itself on its root.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
    }
}
