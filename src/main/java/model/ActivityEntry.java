package model;

/** An activity a user can log, with its burnt calories and duration. */
public class ActivityEntry {
    private String name;
    private String activityType;
    private float calories;
    private float duration;
    private String time;

    public ActivityEntry(String name, String activityType) {
        this.name = name;
        this.activityType = activityType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    /** The icon is looked up by the activity key, so this is the activity type. */
    public String getIcon() {
        return activityType;
    }

    public void setIcon(String icon) {
        this.activityType = icon;
    }

    /** Same key as getActivityType. */
    public String getIconKey() {
        return activityType;
    }

    public void setIconKey(String iconKey) {
        this.activityType = iconKey;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** What an ArrayAdapter shows and filters by: the shown name. */
    @Override
    public String toString() {
        return name;
    }
}
