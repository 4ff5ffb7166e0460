-- A small English sample of the content database: enough recipes, categories, ingredients,
-- nutrients, tips and the rest for every screen to list more than one item.

INSERT INTO recipes (id, name, image, image_url, calories, rating, video, base_ingredient, keto_phase, is_premium) VALUES
 (1, 'Chocolate Lava Cake', 'lava_cake.png', 'lava_cake.jpg', 420, '4.6', NULL, 'Chocolate', 0, 0),
 (2, 'Lemon Drizzle Cake', 'lemon_cake.png', 'lemon_cake.jpg', 310, '4.3', NULL, 'Lemon', 0, 0),
 (3, 'Almond Flour Brownies', 'almond_brownies.png', 'almond_brownies.jpg', 260, '4.1', NULL, 'Almond', 1, 0),
 (4, 'Strawberry Cheesecake', 'strawberry_cheesecake.png', 'strawberry_cheesecake.jpg', 380, '4.8', 'vid_cheesecake', 'Strawberry', 2, 1),
 (5, 'Banana Walnut Bread', 'banana_bread.png', 'banana_bread.jpg', 290, '4.4', NULL, 'Banana', 0, 0),
 (6, 'Chocolate Chip Cookies', 'chip_cookies.png', 'chip_cookies.jpg', 210, '4.7', NULL, 'Chocolate', 0, 0),
 (7, 'Coconut Macaroons', 'macaroons.png', 'macaroons.jpg', 150, '4.0', NULL, 'Coconut', 1, 1);

INSERT INTO ingredients (id, name, image, category, sub_category, type) VALUES
 (1, 'Chocolate', 'chocolate.png', 'Baking', 'Chocolate', 'Sweets'),
 (2, 'Butter', 'butter.png', 'Dairy', 'Fats', 'Dairy'),
 (3, 'Egg', 'egg.png', 'Dairy', 'Eggs', NULL),
 (4, 'Sugar', 'sugar.png', 'Baking', 'Sweeteners', 'Sweets'),
 (5, 'Lemon', 'lemon.png', 'Produce', 'Fruits', 'Fruits'),
 (6, 'Almond Flour', 'almond_flour.png', 'Baking', 'Flours', NULL),
 (7, 'Strawberry', 'strawberry.png', 'Produce', 'Fruits', 'Fruits'),
 (8, 'Cream Cheese', 'cream_cheese.png', 'Dairy', 'Cheese', 'Dairy'),
 (9, 'Banana', 'banana.png', 'Produce', 'Fruits', 'Fruits'),
 (10, 'Walnut', 'walnut.png', 'Baking', 'Nuts', NULL),
 (11, 'Coconut', 'coconut.png', 'Produce', 'Nuts', NULL),
 (12, 'Flour', 'flour.png', 'Baking', 'Flours', NULL);

INSERT INTO recipe_ingredients (recipe_id, ingredient_id, title, quantity, unit, richness) VALUES
 (1, 1, 'Dark chocolate', '100', 'g', 'Green'), (1, 2, 'Butter', '50', 'g', 'Amber'), (1, 3, 'Eggs', '2', 'piece', 'Green'), (1, 4, 'Sugar', '0.25', 'cup', 'Red'),
 (2, 5, 'Lemons', '2', 'piece', 'Green'), (2, 12, 'Flour', '1.5', 'cup', 'Amber'), (2, 4, 'Sugar', '1', 'cup', 'Red'), (2, 3, 'Eggs', '3', 'piece', 'Green'),
 (3, 6, 'Almond flour', '1', 'cup', 'Green'), (3, 1, 'Cocoa chocolate', '60', 'g', 'Green'), (3, 3, 'Eggs', '2', 'piece', 'Green'),
 (4, 7, 'Strawberries', '200', 'g', 'Green'), (4, 8, 'Cream cheese', '400', 'g', 'Green'), (4, 4, 'Sugar', '0.5', 'cup', 'Red'),
 (5, 9, 'Ripe bananas', '3', 'piece', 'Green'), (5, 10, 'Walnuts', '0.5', 'cup', 'Green'), (5, 12, 'Flour', '2', 'cup', 'Amber'),
 (6, 1, 'Chocolate chips', '1', 'cup', 'Green'), (6, 2, 'Butter', '115', 'g', 'Amber'), (6, 12, 'Flour', '2.25', 'cup', 'Amber'),
 (7, 11, 'Desiccated coconut', '2', 'cup', 'Green'), (7, 3, 'Egg whites', '2', 'piece', 'Green');

INSERT INTO ingredient_benefits (ingredient_id, description) VALUES
 (1, 'Dark chocolate is rich in iron and antioxidants.'),
 (1, 'Cocoa flavanols support healthy blood flow.'),
 (5, 'Lemons are a good source of vitamin C.'),
 (5, 'Lemon juice adds flavour with almost no calories.'),
 (9, 'Bananas are rich in potassium.'),
 (9, 'Ripe bananas sweeten bakes naturally.'),
 (10, 'Walnuts provide plant omega-3 fats.'),
 (10, 'Walnuts add protein and fibre.');

INSERT INTO categories (id, type, name, image, image_url) VALUES
 (1, 'course', 'Dessert', 'dessert.png', 'course_dessert.jpg'),
 (2, 'course', 'Snack', 'snack.png', 'course_snack.jpg'),
 (16, 'course', 'Tea Time', 'tea_time.png', 'course_tea_time.jpg'),
 (20, 'food_type', 'Cake', 'cake.png', 'food_cake.jpg'),
 (21, 'food_type', 'Cookie', 'cookie.png', 'food_cookie.jpg'),
 (22, 'food_type', 'Bread', 'bread.png', 'food_bread.jpg'),
 (30, 'action', 'Baking', 'baking.png', 'action_baking.jpg'),
 (31, 'action', 'No Bake', 'no_bake.png', 'action_no_bake.jpg'),
 (40, 'appliance', 'Oven', 'oven.png', 'appliance_oven.jpg'),
 (41, 'appliance', 'Mixer', 'mixer.png', 'appliance_mixer.jpg'),
 (50, 'taste_bud', 'Sweet', 'sweet.png', 'taste_sweet.jpg'),
 (51, 'taste_bud', 'Tangy', 'tangy.png', 'taste_tangy.jpg'),
 (60, 'ethnicity', 'American', 'american.png', 'cuisine_american.jpg'),
 (61, 'ethnicity', 'British', 'british.png', 'cuisine_british.jpg'),
 (62, 'ethnicity', 'French', 'french.png', 'cuisine_french.jpg'),
 (70, 'type_of_diet', 'Vegetarian', 'vegetarian.png', 'diet_vegetarian.jpg'),
 (71, 'type_of_diet', 'Gluten Free', 'gluten_free.png', 'diet_gluten_free.jpg'),
 (80, 'food_type', 'Nuts', 'nuts.png', 'allergy_nuts.jpg'),
 (81, 'food_type', 'Eggs', 'eggs.png', 'allergy_eggs.jpg');

INSERT INTO recipe_categories (recipe_id, category_id) VALUES
 (1, 1), (1, 20), (1, 30), (1, 40), (1, 50), (1, 62), (1, 70), (1, 81),
 (2, 16), (2, 20), (2, 30), (2, 40), (2, 41), (2, 51), (2, 61), (2, 70), (2, 81),
 (3, 2), (3, 30), (3, 40), (3, 50), (3, 60), (3, 71), (3, 80), (3, 81),
 (4, 1), (4, 20), (4, 31), (4, 41), (4, 50), (4, 51), (4, 60), (4, 70),
 (5, 16), (5, 22), (5, 30), (5, 40), (5, 50), (5, 61), (5, 70), (5, 80),
 (6, 2), (6, 16), (6, 21), (6, 30), (6, 40), (6, 50), (6, 60), (6, 70),
 (7, 2), (7, 21), (7, 30), (7, 40), (7, 50), (7, 62), (7, 71), (7, 81);

INSERT INTO tips (id, title, tip) VALUES
 (1, 'Baking', 'Bring eggs and butter to room temperature before mixing.'),
 (2, 'Baking', 'Weigh flour instead of using cups for even results.'),
 (3, 'Baking', 'Check cakes with a skewer a few minutes early.'),
 (4, 'Chocolate', 'Melt chocolate gently over simmering water.'),
 (5, 'Chocolate', 'A pinch of salt deepens the chocolate taste.'),
 (6, 'Storage', 'Keep cookies in an airtight tin with a slice of bread.'),
 (7, 'Storage', 'Wrap banana bread well and it keeps for three days.');

INSERT INTO recipe_nutrients (recipe_id, name, value, unit, dri) VALUES
 (1, 'Energy', '420', 'kcal', '21%'), (1, 'Fat', '26', 'g', '40%'), (1, 'Protein', '6', 'g', '12%'),
 (2, 'Energy', '310', 'kcal', '16%'), (2, 'Carbohydrate', '48', 'g', '16%'), (2, 'Vitamin C', '12', 'mg', '13%'),
 (3, 'Energy', '260', 'kcal', '13%'), (3, 'Fat', '19', 'g', '29%'), (3, 'Fibre', '4', 'g', '-'),
 (4, 'Energy', '380', 'kcal', '19%'), (4, 'Calcium', '90', 'mg', '9%'),
 (5, 'Energy', '290', 'kcal', '15%'), (5, 'Potassium', '310', 'mg', '7%'),
 (6, 'Energy', '210', 'kcal', '11%'), (6, 'Sugar', '14', 'g', '-'),
 (7, 'Energy', '150', 'kcal', '8%'), (7, 'Fibre', '3', 'g', '-');

INSERT INTO nutrient_dris (id, name, translated_name, unit, dri) VALUES
 (1, 'g', 'g', 'g', NULL),
 (2, 'mg', 'mg', 'mg', NULL),
 (3, 'kcal', 'kcal', 'kcal', '2000'),
 (4, 'cup', 'cup', 'cup', NULL),
 (5, 'piece', 'piece', 'piece', NULL),
 (6, 'Protein', 'Protein', 'g', '50'),
 (7, 'Fat', 'Fat', 'g', '65');

INSERT INTO festivals (id, title, subtitle, image_url) VALUES
 (1, 'Christmas', 'Cakes and cookies for the holidays', 'festival_christmas.jpg'),
 (2, 'Easter', 'Spring bakes', 'festival_easter.jpg'),
 (3, 'Thanksgiving', 'Pies and breads', 'festival_thanksgiving.jpg');

INSERT INTO recipe_videos (recipe_id, video_id) VALUES (4, 'vid_cheesecake'), (6, 'vid_cookies');
UPDATE recipes SET video = 'vid_cookies' WHERE id = 6;

INSERT INTO recipe_stats (recipe_id, view_count) VALUES (1, 120), (2, 45), (3, 30), (4, 210), (5, 80), (6, 150), (7, 12);

INSERT INTO recipe_of_day (id, recipe_id, type, message, segments, delimiter) VALUES
 (1, 1, 'ingredients', 'Try @name today, made with @ingredients.', '1|1|dark chocolate#1|2|butter#1|3|eggs', '#'),
 (2, 5, 'taste', '@name: @taste and easy to bake.', 'soft|moist|nutty', '|'),
 (3, 6, 'taste', 'Bake a batch of @name, @taste every time.', 'crisp|chewy', '|');

INSERT INTO channel_translations (user_id, language, channel_name) VALUES
 ('Z8lCzNFUQTSJ65JOSFFXbrVd1gf2', 'french', 'Gâteaux du jour'),
 ('taSXGO8CKmXeB15rXjlN8wlVWeP2', 'french', 'Astuces de pâtisserie');

INSERT INTO post_translations (user_id, post_id, language, post_text) VALUES
 ('Z8lCzNFUQTSJ65JOSFFXbrVd1gf2', 'post_1', 'french', 'Notre gâteau au chocolat préféré.'),
 ('Z8lCzNFUQTSJ65JOSFFXbrVd1gf2', 'post_2', 'french', 'Un cake au citron pour le goûter.');

INSERT INTO articles (id, title, caption, description, image) VALUES
 (1, 'Why cakes sink', 'Baking basics', 'An oven opened too early or too much raising agent lets the middle of a cake fall.', 'cake_sink.jpg'),
 (2, 'Tempering chocolate', 'Chocolate work', 'Melt, cool and warm chocolate again so that it sets glossy and snaps.', NULL);

INSERT INTO ingredient_nutrients (ingredient_id, section, name, value, unit) VALUES
 (1, 'main', 'Energy', '598', 'kcal'), (1, 'main', 'Protein', '7.8', 'g'), (1, 'main', 'Fat', '43', 'g'), (1, 'main', 'Carbohydrate', '46', 'g'),
 (1, 'other', 'Iron', '11.9', 'mg'), (1, 'other', 'Magnesium', '228', 'mg'),
 (3, 'main', 'Energy', '143', 'kcal'), (3, 'main', 'Protein', '12.6', 'g'), (3, 'main', 'Fat', '9.5', 'g'), (3, 'main', 'Carbohydrate', '0.7', 'g'),
 (3, 'other', 'Calcium', '56', 'mg'), (3, 'other', 'Iron', '1.8', 'mg'),
 (5, 'main', 'Energy', '29', 'kcal'), (5, 'main', 'Protein', '1.1', 'g'), (5, 'main', 'Fat', '0.3', 'g'), (5, 'main', 'Carbohydrate', '9.3', 'g'),
 (5, 'other', 'Vitamin C', '53', 'mg'), (5, 'other', 'Potassium', '138', 'mg'),
 (9, 'main', 'Energy', '89', 'kcal'), (9, 'main', 'Protein', '1.1', 'g'), (9, 'main', 'Fat', '0.3', 'g'), (9, 'main', 'Carbohydrate', '22.8', 'g'),
 (9, 'other', 'Potassium', '358', 'mg'), (9, 'other', 'Vitamin B6', '0.4', 'mg');
