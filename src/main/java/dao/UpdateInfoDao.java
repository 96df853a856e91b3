package dao;

/** The Room DAO of the UpdateInfo table (DeviceDatabase.updateInfoDao()). */
public interface UpdateInfoDao {
}
