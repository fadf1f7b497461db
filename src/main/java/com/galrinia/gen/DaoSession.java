/*
 * Builds one database session that holds a DAO for each of six entity types. For each type the
 * constructor clones the shared config from the map and gives the copy its own identity scope of
 * the given type, so cached entities belong to this session alone. It then creates each DAO from
 * its config and registers it under its entity class. clear empties all six identity scopes and
 * leaves the DAOs usable.
 */
package com.galrinia.gen;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig imageDaoConfig;
    private final DaoConfig screenDaoConfig;
    private final DaoConfig screenElementDaoConfig;
    private final DaoConfig weekDaoConfig;
    private final DaoConfig dayDaoConfig;
    private final DaoConfig exerciseDaoConfig;

    private final ImageDao imageDao;
    private final ScreenDao screenDao;
    private final ScreenElementDao screenElementDao;
    private final WeekDao weekDao;
    private final DayDao dayDao;
    private final ExerciseDao exerciseDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, which the DAOs created below use.
        super(db);

        // The map must hold a config for each DAO class, or get returns null and clone throws a
        // NullPointerException.
        imageDaoConfig = daoConfigMap.get(ImageDao.class).clone();
        imageDaoConfig.initIdentityScope(type);

        screenDaoConfig = daoConfigMap.get(ScreenDao.class).clone();
        screenDaoConfig.initIdentityScope(type);

        screenElementDaoConfig = daoConfigMap.get(ScreenElementDao.class).clone();
        screenElementDaoConfig.initIdentityScope(type);

        weekDaoConfig = daoConfigMap.get(WeekDao.class).clone();
        weekDaoConfig.initIdentityScope(type);

        dayDaoConfig = daoConfigMap.get(DayDao.class).clone();
        dayDaoConfig.initIdentityScope(type);

        exerciseDaoConfig = daoConfigMap.get(ExerciseDao.class).clone();
        exerciseDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config's identity scope exists.
        imageDao = new ImageDao(imageDaoConfig, this);
        screenDao = new ScreenDao(screenDaoConfig, this);
        screenElementDao = new ScreenElementDao(screenElementDaoConfig, this);
        weekDao = new WeekDao(weekDaoConfig, this);
        dayDao = new DayDao(dayDaoConfig, this);
        exerciseDao = new ExerciseDao(exerciseDaoConfig, this);

        // Registering by entity class lets the base session's generic methods find the right DAO
        // for an object.
        registerDao(Image.class, imageDao);
        registerDao(Screen.class, screenDao);
        registerDao(ScreenElement.class, screenElementDao);
        registerDao(Week.class, weekDao);
        registerDao(Day.class, dayDao);
        registerDao(Exercise.class, exerciseDao);
    }
    
    /**
     * Empties only the in-memory identity caches; database rows are untouched.
     */
    public void clear() {
        imageDaoConfig.getIdentityScope().clear();
        screenDaoConfig.getIdentityScope().clear();
        screenElementDaoConfig.getIdentityScope().clear();
        weekDaoConfig.getIdentityScope().clear();
        dayDaoConfig.getIdentityScope().clear();
        exerciseDaoConfig.getIdentityScope().clear();
    }

    public ImageDao getImageDao() {
        return imageDao;
    }

    public ScreenDao getScreenDao() {
        return screenDao;
    }

    public ScreenElementDao getScreenElementDao() {
        return screenElementDao;
    }

    public WeekDao getWeekDao() {
        return weekDao;
    }

    public DayDao getDayDao() {
        return dayDao;
    }

    public ExerciseDao getExerciseDao() {
        return exerciseDao;
    }

}
