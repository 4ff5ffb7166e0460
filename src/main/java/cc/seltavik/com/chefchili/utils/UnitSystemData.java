package cc.seltavik.com.chefchili.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import model.NutrientDri;

/**
 * The kitchen units of the metric (MKS) and imperial systems, and the conversion between them.
 * Unit names are translated through a list of NutrientDri rows (name to translated name); a null
 * list keeps the English names.
 */
public class UnitSystemData {

    private static final List<String> METRIC = Arrays.asList("gram", "kilogram", "millilitre", "litre", "centimetre");
    private static final double[] METRIC_FACTOR = {0.035274, 2.20462, 0.033814, 4.22675, 0.393701};
    private static final List<String> METRIC_TARGET = Arrays.asList("ounce", "pound", "fluid ounce", "cup", "inch");

    private static final List<String> IMPERIAL = Arrays.asList("cup", "tablespoon", "teaspoon", "fluid ounce", "pint", "quart", "gallon", "ounce", "pound", "inch");
    private static final double[] IMPERIAL_FACTOR = {240, 15, 5, 29.5735, 473.176, 946.353, 3785.41, 28.3495, 453.592, 2.54};
    private static final List<String> IMPERIAL_TARGET = Arrays.asList("millilitre", "millilitre", "millilitre", "millilitre", "millilitre", "millilitre", "millilitre", "gram", "gram", "centimetre");

    private static final List<String> ALIASES = Arrays.asList(
            "g", "gram", "grams", "gram", "gm", "gram", "kg", "kilogram", "kilograms", "kilogram",
            "ml", "millilitre", "milliliter", "millilitre", "milliliters", "millilitre", "millilitres", "millilitre",
            "l", "litre", "liter", "litre", "liters", "litre", "litres", "litre", "cm", "centimetre", "centimeter", "centimetre",
            "cups", "cup", "tbsp", "tablespoon", "tablespoons", "tablespoon", "tsp", "teaspoon", "teaspoons", "teaspoon",
            "fl oz", "fluid ounce", "fluid ounces", "fluid ounce", "pints", "pint", "quarts", "quart", "gallons", "gallon",
            "oz", "ounce", "ounces", "ounce", "lb", "pound", "lbs", "pound", "pounds", "pound", "inches", "inch", "in", "inch");

    public ArrayList<String> getMetricUnits() {
        return new ArrayList<>(METRIC);
    }

    public ArrayList<String> getImperialUnits() {
        return new ArrayList<>(IMPERIAL);
    }

    /** The unit's own name for a spelling or abbreviation, e.g. "Tbsp" gives "tablespoon". */
    public String normalizeUnit(String unit) {
        if (unit == null) {
            return "";
        }
        String name = unit.trim().toLowerCase(Locale.ENGLISH);
        int index = ALIASES.indexOf(name);
        return index >= 0 && index % 2 == 0 ? ALIASES.get(index + 1) : name;
    }

    /** The unit of the other system that the given unit converts to, or null for none. */
    public String getTargetUnit(String unit) {
        String name = normalizeUnit(unit);
        if (METRIC.contains(name)) {
            return METRIC_TARGET.get(METRIC.indexOf(name));
        }
        return IMPERIAL.contains(name) ? IMPERIAL_TARGET.get(IMPERIAL.indexOf(name)) : null;
    }

    /** The amount of getTargetUnit(unit) in one unit, e.g. 240 for a cup, or 0 for none. */
    public double getFactor(String unit) {
        String name = normalizeUnit(unit);
        if (METRIC.contains(name)) {
            return METRIC_FACTOR[METRIC.indexOf(name)];
        }
        return IMPERIAL.contains(name) ? IMPERIAL_FACTOR[IMPERIAL.indexOf(name)] : 0;
    }

    /**
     * Reads "2", "1.5", "1,5", "3/4" and "1 1/2". Returns -1 when the text is no number.
     */
    public double parseQuantity(String quantityText) {
        if (isBlank(quantityText)) {
            return -1;
        }
        double total = 0;
        try {
            for (String part : quantityText.trim().replace(',', '.').split("\\s+")) {
                if (part.contains("/")) {
                    String[] fraction = part.split("/");
                    total += Double.parseDouble(fraction[0]) / Double.parseDouble(fraction[1]);
                } else {
                    total += Double.parseDouble(part);
                }
            }
        } catch (RuntimeException e) {
            return -1;
        }
        return total;
    }

    /**
     * An ingredient's amount in the unit system the user chose: with MKS on, an imperial amount is
     * converted to metric ("1 1/2" cup gives "360 millilitre"), with it off a metric amount to
     * imperial. Other units and amounts that are no number are shown as given.
     */
    public String formatSubtitle(boolean mks, String quantityText, String unit, List translations, Locale locale) {
        String name = normalizeUnit(unit);
        double quantity = parseQuantity(quantityText);
        boolean convert = quantity > 0 && (mks ? IMPERIAL.contains(name) : METRIC.contains(name));
        if (convert) {
            return AppUtils.formatRoundedUp((float) (quantity * getFactor(name)), locale) + " "
                    + translateUnit(getTargetUnit(name), translations);
        }
        String text = (quantityText == null ? "" : quantityText.trim()) + " "
                + (isBlank(unit) ? "" : translateUnit(unit.trim(), translations));
        return text.trim();
    }

    /** What one of the unit makes in the other system, e.g. "240 millilitre" for a cup. */
    public String convertOne(String unit, List translations, Locale locale) {
        String target = getTargetUnit(unit);
        if (target == null) {
            return translateUnit(unit, translations);
        }
        return AppUtils.formatRoundedUp((float) getFactor(unit), locale) + " " + translateUnit(target, translations);
    }

    /** The suffix of the weight line, whose quantity is in grams. */
    public String getUnitSuffix(List translations) {
        return " " + translateUnit("gram", translations);
    }

    public boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The translated name of a unit, matched by name ignoring case; the name itself when none. */
    public String translateUnit(String unit, List translations) {
        if (translations != null) {
            for (Object row : translations) {
                NutrientDri dri = (NutrientDri) row;
                if (unit.equalsIgnoreCase(dri.getName()) && !isBlank(dri.getTranslatedName())) {
                    return dri.getTranslatedName();
                }
            }
        }
        return unit;
    }
}
