/*
 * Copies portal sync responses into the local DAO-backed database and reads that content back in
 * display order. parsePortalResponse upserts every object list first and applies deletions after,
 * so an id that is both sent and deleted in one response ends up removed. setDaoSession must run
 * before any other call, because every query and write goes through daoSession. The same call also
 * builds the date formatters that day parsing relies on.
 */
package com.galrinia.core;

import com.galrinia.api.Day;
import com.galrinia.api.Exercise;
import com.galrinia.api.PortalModels;
import com.galrinia.api.Screen;
import com.galrinia.api.ScreenElement;
import com.galrinia.api.Week;
import com.galrinia.gen.DaoSession;
import com.galrinia.gen.DayDao;
import com.galrinia.gen.ExerciseDao;
import com.galrinia.gen.Image;
import com.galrinia.gen.ImageDao;
import com.galrinia.gen.ScreenDao;
import com.galrinia.gen.ScreenElementDao;
import com.galrinia.gen.WeekDao;
import com.galrinia.items.ImageHolder;

import java.util.List;

public class Model extends ModelCore {

    /**
     * Null until setDaoSession runs, so any earlier query or write throws NullPointerException.
     */
    private DaoSession daoSession;

    protected void setDaoSession(Object thatDaoSession) {
        // Class.cast throws ClassCastException for any object that is not a DaoSession, so a wrong
        // type is never stored.
        daoSession = DaoSession.class.cast(thatDaoSession);
        // parseDayList calls dateOnly, which needs these formatters to exist.
        initDateFormatters();
    }

    public ImageHolder getImage(long id) {
        // Looks up by primary key and copies the stored source and pixel size into a new
        // ImageHolder.
        Image image = daoSession.getImageDao().queryBuilder().where(ImageDao.Properties.Id.eq(id)).build().unique();
        ImageHolder holder = new ImageHolder();
        holder.mSrc = image.getSrc();
        holder.mWidth = image.getSrcW();
        holder.mHeight = image.getSrcH();
        return holder;
    }

    public void parsePortalResponse(Object object) {
        if (object != null) {
            // Any object other than PortalModels fails here with ClassCastException.
            PortalModels results = (PortalModels) object;
            parseObjects(results.objects);
            parseDeletions(results.deletions);
        }
    }

    private void parseDeletions(PortalModels.Deletions deletions) {
        if (deletions != null) {
            // All six key deletions share this outer transaction, so they commit together when it
            // ends.
            daoSession.getDatabase().beginTransaction();
            daoSession.getImageDao().deleteByKeyInTx(deletions.getImages());
            daoSession.getDayDao().deleteByKeyInTx(deletions.getDays());
            daoSession.getExerciseDao().deleteByKeyInTx(deletions.getExercises());
            daoSession.getScreenDao().deleteByKeyInTx(deletions.getScreens());
            daoSession.getScreenElementDao().deleteByKeyInTx(deletions.getScreenElements());
            daoSession.getWeekDao().deleteByKeyInTx(deletions.getWeeks());
            // If this line were skipped, endTransaction would roll back every delete above.
            daoSession.getDatabase().setTransactionSuccessful();
            daoSession.getDatabase().endTransaction();
        }

    }

    /**
     * Each list below runs in its own transaction, so the six lists are not written as one atomic
     * unit.
     */
    private void parseObjects(PortalModels.Objects objects) {
        parseImageList(objects.getImages());
        parseDayList(objects.getDays());
        parseExerciseList(objects.getExercises());
        parseScreenList(objects.getScreens());
        parseScreenElementList(objects.getScreenElements());
        parseWeekList(objects.getWeeks());

    }

    private void parseImageList(List<com.galrinia.api.Image> list) {
        // An empty list opens no transaction and writes nothing.
        if (list.size() != 0) {
            daoSession.getDatabase().beginTransaction();
            for (com.galrinia.api.Image item : list) {
                // The entity is keyed by the server id, so insertOrReplace overwrites an existing
                // row with that key instead of adding a duplicate.
                Image image = new Image(item.id);
                image.setSrc(item.src);
                image.setSrcW(item.srcW);
                image.setSrcH(item.srcH);
                daoSession.insertOrReplace(image);
            }
            daoSession.getDatabase().setTransactionSuccessful();
            daoSession.getDatabase().endTransaction();
        }
    }

    private void parseDayList(List<Day> list) {
        if (list.size() != 0) {
            daoSession.getDatabase().beginTransaction();
            for (Day item : list) {
                com.galrinia.gen.Day object = new com.galrinia.gen.Day(item.id);
                object.setTitle(item.title);
                object.setAbout(item.about);
                object.setOrdering(item.ordering);
                object.setDuration(item.duration);
                // Only the date part is kept: dateOnly uses the first ten characters, and an
                // unparseable value is logged and stored as null.
                object.setDate(dateOnly(item.date));
                object.setKind(item.kind);
                // getDays(Week) later filters on this column.
                object.setWeekId(item.weekId);
                daoSession.insertOrReplace(object);
            }
            daoSession.getDatabase().setTransactionSuccessful();
            daoSession.getDatabase().endTransaction();
        }
    }

    private void parseExerciseList(List<Exercise> list) {
        if (list.size() != 0) {
            daoSession.getDatabase().beginTransaction();
            for (Exercise item : list) {
                com.galrinia.gen.Exercise object = new com.galrinia.gen.Exercise(item.id);
                object.setTitle(item.title);
                object.setOrdering(item.ordering);
                object.setKind(item.kind);
                object.setDuration(item.duration);
                object.setDistance(item.distance);
                // getExercises(Day) filters on this column.
                object.setDayId(item.dayId);
                daoSession.insertOrReplace(object);
            }
            daoSession.getDatabase().setTransactionSuccessful();
            daoSession.getDatabase().endTransaction();
        }
    }

    private void parseScreenList(List<Screen> list) {
        if (list.size() != 0) {
            daoSession.getDatabase().beginTransaction();
            for (Screen item : list) {
                com.galrinia.gen.Screen object = new com.galrinia.gen.Screen(item.id);
                object.setTitle(item.title);
                object.setAbout(item.about);
                daoSession.insertOrReplace(object);
            }
            daoSession.getDatabase().setTransactionSuccessful();
            daoSession.getDatabase().endTransaction();
        }
    }

    private void parseScreenElementList(List<ScreenElement> list) {
        if (list.size() != 0) {
            daoSession.getDatabase().beginTransaction();
            for (ScreenElement item : list) {
                com.galrinia.gen.ScreenElement object = new com.galrinia.gen.ScreenElement(item.id);
                object.setKind(item.kind);
                object.setValue(item.value);
                object.setOrdering(item.ordering);
                // getElements(Screen) filters on this column.
                object.setScreenId(item.screenId);
                daoSession.insertOrReplace(object);
            }
            daoSession.getDatabase().setTransactionSuccessful();
            daoSession.getDatabase().endTransaction();
        }
    }

    private void parseWeekList(List<Week> list) {
        if (list.size() != 0) {
            daoSession.getDatabase().beginTransaction();
            for (Week item : list) {
                com.galrinia.gen.Week object = new com.galrinia.gen.Week(item.id);
                object.setTitle(item.title);
                object.setOrdering(item.ordering);
                object.setNumber(item.number);
                daoSession.insertOrReplace(object);
            }
            daoSession.getDatabase().setTransactionSuccessful();
            daoSession.getDatabase().endTransaction();
        }
    }

    /**
     * Returns the days of one week, sorted by their server ordering value in ascending order.
     */
    public List<com.galrinia.gen.Day> getDays(com.galrinia.gen.Week week) {
        return daoSession.getDayDao().queryBuilder()
                .where(DayDao.Properties.WeekId.eq(week.getId()))
                .orderAsc(DayDao.Properties.Ordering).build().list();
    }

    /**
     * unique() returns at most one row for this primary key.
     */
    public com.galrinia.gen.Day getDay(long dayId) {
        return daoSession.getDayDao().queryBuilder()
                .where(DayDao.Properties.Id.eq(dayId))
                .build().unique();
    }

    public List<com.galrinia.gen.Exercise> getExercises(com.galrinia.gen.Day day) {
        return daoSession.getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.DayId.eq(day.getId()))
                .orderAsc(ExerciseDao.Properties.Ordering)
                .build().list();
    }

    /**
     * All weeks in ascending ordering; the list is the starting point for getDays(Week).
     */
    public List<com.galrinia.gen.Week> getWeeks() {
        return daoSession.getWeekDao().queryBuilder().orderAsc(WeekDao.Properties.Ordering).build().list();
    }

    public com.galrinia.gen.Week getWeek(long weekId) {
        return daoSession.getWeekDao().queryBuilder()
                .where(WeekDao.Properties.Id.eq(weekId))
                .build().unique();
    }

    public com.galrinia.gen.Screen getScreen(long screenId) {
        return daoSession.getScreenDao().queryBuilder()
                .where(ScreenDao.Properties.Id.eq(screenId))
                .build().unique();
    }

    /**
     * Returns one screen's elements in ascending ordering, which fixes the order in which they are
     * shown.
     */
    public List<com.galrinia.gen.ScreenElement> getElements(com.galrinia.gen.Screen screen) {
        return daoSession.getScreenElementDao().queryBuilder()
                .where(ScreenElementDao.Properties.ScreenId.eq(screen.getId()))
                .orderAsc(ScreenElementDao.Properties.Ordering)
                .build().list();
    }

    /**
     * Returns the days of all weeks, sorted only by ordering, so equal ordering values from
     * different weeks have no defined relative order.
     */
    public List<com.galrinia.gen.Day> getDays() {
        return daoSession.getDayDao().queryBuilder()
                        .orderAsc(DayDao.Properties.Ordering)
                        .build().list();
    }
}
