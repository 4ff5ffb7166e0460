/*
 * Mutable holder for one planned menu: an id, a title, an integer meal type, the alarm's date and
 * time split into separate day, month, year, hour and minute ints, and the recipe ids packed into
 * one string. Nothing here checks that the date parts form a real date or that the time is in
 * range.
 */
package model;

/** A planned menu with its alarm date and recipe ids joined by a pipe. */
public class MenuPlanEntry {
    private int id;
    private String title;
    private int mealType;
    private int day;
    /**
     * Stored as given, with no base fixed here, so every reader and writer must use the same
     * convention for counting months.
     */
    private int month;
    private int year;
    private int hour;
    private int minute;
    /**
     * The ids stay a single pipe-joined string; splitting them into numbers is left to callers.
     */
    private String recipeIds;

    public MenuPlanEntry() {
    }

    public MenuPlanEntry(int id, String title, int mealType, int day, int month, int year, int hour, int minute, String recipeIds) {
        this.id = id;
        this.title = title;
        this.mealType = mealType;
        this.day = day;
        this.month = month;
        this.year = year;
        this.hour = hour;
        this.minute = minute;
        this.recipeIds = recipeIds;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMealType() {
        return mealType;
    }

    public void setMealType(int mealType) {
        this.mealType = mealType;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getRecipeIds() {
        return recipeIds;
    }

    public void setRecipeIds(String recipeIds) {
        this.recipeIds = recipeIds;
    }
}
