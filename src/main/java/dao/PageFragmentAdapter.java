package dao;

/** The Room DAO of the Device table (DeviceDatabase.deviceDao()). */
public interface PageFragmentAdapter {
}
