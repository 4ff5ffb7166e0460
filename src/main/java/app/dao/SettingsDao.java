/*
 * Declares storage operations around CategoryRecord and related rows: inserts, lookups by name or
 * id, counts and maxima over a start–end range, and single-field updates keyed by id, with raw
 * List results.
 */
package app.dao;

import model.CategoryRecord;

import java.util.List;

public interface SettingsDao {

    List findByName(String name);

    void updateText(int id, int type, String text);

    void insertCategory(CategoryRecord item);

    List getAllCategories();

    List getAllOrdered();

    void updateCounts(int minSort, int time, int offset);

    List getAllEntries();

    void insertRow(int oldId, int newId);

    void deleteById(int id);

    int countById(int id);

    void updateName(int id, String name);

    List getAll();

    void deleteByName(String name);

    int countInRange(int start, int end);

    void updateTitle(int id, String title);

    List getAllItems();

    int maxInRange(int start, int end);

    void removeById(int id);

    /**
     * Here the id is a String, unlike the int ids that every other method takes.
     */
    void updateCode(String list, String id);

    void updateEntry(String name, int id, int offset, String title, String key);

    void updatePosition(int id, int position);

    void updateDetails(int id, int type, String name, String value);

    List getByIdList(int id);

    void updateCategory(CategoryRecord item);
}
