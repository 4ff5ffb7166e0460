-- The recipe content database, filesDir/chefchili.db (read by database.AppDatabase).
-- Shipped zipped as src/main/assets/language_en/chefchili.zip; tools/content/make-content-db.sh builds it
-- from this schema and chefchili-sample.sql.

-- Recipes. keto_phase > 0 puts a recipe in a keto phase; is_premium marks recipes for premium users.
CREATE TABLE recipes (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    image TEXT,
    image_url TEXT,
    calories REAL NOT NULL DEFAULT 0,
    rating TEXT,
    video TEXT,
    base_ingredient TEXT,
    keto_phase INTEGER NOT NULL DEFAULT 0,
    is_premium INTEGER NOT NULL DEFAULT 0
);

-- Ingredients; type is the base-ingredient type, filled with a default by setupBaseData.
CREATE TABLE ingredients (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    image TEXT,
    category TEXT,
    sub_category TEXT,
    type TEXT
);

-- richness colours the ingredient row: Green, Amber or any other value (the default colour).
CREATE TABLE recipe_ingredients (
    recipe_id INTEGER NOT NULL REFERENCES recipes(id),
    ingredient_id INTEGER NOT NULL REFERENCES ingredients(id),
    title TEXT,
    quantity TEXT,
    unit TEXT,
    richness TEXT
);

CREATE TABLE ingredient_benefits (
    ingredient_id INTEGER NOT NULL REFERENCES ingredients(id),
    description TEXT NOT NULL
);

-- Filter categories and their entries. type is one of course, food_type, action, appliance,
-- taste_bud, ethnicity, type_of_diet (allergies are food_type entries). is_home marks the user's home filter.
CREATE TABLE categories (
    id INTEGER PRIMARY KEY,
    type TEXT NOT NULL,
    name TEXT NOT NULL,
    image TEXT,
    image_url TEXT,
    recipe_count INTEGER NOT NULL DEFAULT 0,
    keto_count INTEGER NOT NULL DEFAULT 0,
    is_home INTEGER NOT NULL DEFAULT 0
);

-- The tags of a recipe: the category entries it belongs to.
CREATE TABLE recipe_categories (
    recipe_id INTEGER NOT NULL REFERENCES recipes(id),
    category_id INTEGER NOT NULL REFERENCES categories(id)
);

-- Cooking tips, grouped by title.
CREATE TABLE tips (
    id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    tip TEXT NOT NULL
);

-- Nutrient values per recipe, with the daily reference intake (DRI) share.
CREATE TABLE recipe_nutrients (
    recipe_id INTEGER NOT NULL REFERENCES recipes(id),
    name TEXT NOT NULL,
    value TEXT,
    unit TEXT,
    dri TEXT
);

-- Units and nutrients with their names in the content language and their daily reference intake.
CREATE TABLE nutrient_dris (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    translated_name TEXT,
    unit TEXT,
    dri TEXT
);

CREATE TABLE festivals (
    id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    subtitle TEXT,
    image_url TEXT
);

CREATE TABLE recipe_videos (
    recipe_id INTEGER PRIMARY KEY REFERENCES recipes(id),
    video_id TEXT NOT NULL
);

-- The recipes whose views are counted for the trending and popular lists.
CREATE TABLE recipe_stats (
    recipe_id INTEGER PRIMARY KEY REFERENCES recipes(id),
    view_count INTEGER NOT NULL DEFAULT 0
);

-- Recipe-of-the-day messages: "@name" and "@<type>" in message are replaced by the recipe name and
-- by one of the segments (split on delimiter; an "ingredients" segment is itself "|"-separated).
CREATE TABLE recipe_of_day (
    id INTEGER PRIMARY KEY,
    recipe_id INTEGER NOT NULL REFERENCES recipes(id),
    type TEXT NOT NULL,
    message TEXT NOT NULL,
    segments TEXT NOT NULL,
    delimiter TEXT
);

-- Names and post texts of the app's own channels in other languages.
CREATE TABLE channel_translations (
    user_id TEXT NOT NULL,
    language TEXT NOT NULL,
    channel_name TEXT NOT NULL
);

CREATE TABLE post_translations (
    user_id TEXT NOT NULL,
    post_id TEXT NOT NULL,
    language TEXT NOT NULL,
    post_text TEXT NOT NULL
);

-- Articles of the search screen's articles page; image is a file name in the article image store.
CREATE TABLE articles (
    id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    caption TEXT,
    description TEXT,
    image TEXT
);

-- Nutrient values per 100 g of an ingredient; section is 'main' (energy and macronutrients) or 'other'.
CREATE TABLE ingredient_nutrients (
    ingredient_id INTEGER NOT NULL REFERENCES ingredients(id),
    section TEXT NOT NULL,
    name TEXT NOT NULL,
    value TEXT,
    unit TEXT
);
