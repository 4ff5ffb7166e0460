-- The French sample pack (language_fr): the English sample with its recipe and course names in French.
UPDATE recipes SET name = 'Fondant au chocolat' WHERE id = 1;
UPDATE recipes SET name = 'Cake au citron' WHERE id = 2;
UPDATE recipes SET name = 'Brownies à la farine d''amande' WHERE id = 3;
UPDATE recipes SET name = 'Cheesecake aux fraises' WHERE id = 4;
UPDATE recipes SET name = 'Pain à la banane et aux noix' WHERE id = 5;
UPDATE recipes SET name = 'Cookies aux pépites de chocolat' WHERE id = 6;
UPDATE recipes SET name = 'Rochers à la noix de coco' WHERE id = 7;
UPDATE categories SET name = 'Desserts' WHERE id = 1;
UPDATE categories SET name = 'En-cas' WHERE id = 2;
UPDATE categories SET name = 'Goûter' WHERE id = 16;
