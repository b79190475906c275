/*
 * Wraps the record store as a key-value saver for the single store named Globe.RMS_NAME, shared
 * through getInstance. Each record holds a UTF key followed by the value: a UTF string, an int, or
 * an int length plus raw bytes. Callers pick records by id, and reads skip past the stored key
 * rather than compare it. Each data method opens the store if needed, does its work and closes it
 * again, and the close writes the count and sizes back, so every call persists its change.
 * Failures are mostly printed or swallowed, and callers get null, -1 or the default value.
 */
package javax.microedition.lcdui;

import common.Globe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class RmsAdapter {

	private String dbName;
	private RecordStore db;
	private static RmsAdapter rms = new RmsAdapter(Globe.RMS_NAME);
	/**
	 * Holds the key from the last put or get; matches() compares a record's stored key against it.
	 */
	private String searchKey = null;

	private boolean stateOpen = false;

	public RmsAdapter(String dbname) {
		this.dbName = dbname;
	}

	public static RmsAdapter getInstance() {
		return rms;
	}

	/**
	 * Guards against reopening, since openDB would build a fresh RecordStore from config and drop
	 * in-memory counts not yet closed.
	 */
	private void openDb() {
		if (dbName == null || stateOpen == true) {
			return;
		}
		openDB();
	}

	private void closeDb() {
		if (stateOpen == true) {
			closeDB();
		}
	}

	public void openDB() {

		try {
			// Passing true creates the store on first use. Any failure leaves stateOpen false and
			// db unchanged.
			db = RecordStore.openRecordStore(dbName, true);
			stateOpen = true;
		} catch (Exception e) {
		}
	}

	public void closeDB() {

		try {
			// Persists the count and sizes through RecordStore's config; if db is null the
			// exception is swallowed and stateOpen stays true.
			db.closeRecordStore();
			stateOpen = false;
		} catch (Exception e) {

		}
	}

	public int getNumRecords() {
		openDb();

		int records = -1;
		try {
			records = db.getNumRecords();

		} catch (Exception e) {
		}

		closeDb();
		return records;
	}

	public int getUsedSize() {
		openDb();

		int size = -1;
		try {
			size = db.getSize();
		} catch (Exception e) {
		}

		closeDb();
		return size;
	}

	public int getSizeAvailable() {
		openDb();

		int size = -1;

		closeDb();
		return size;
	}

	public String getDbName() {
		// This does not open the store, so before any open db is null, and the caught exception
		// makes the result null.
		String dbName = null;

		try {
			dbName = db.getName();

		} catch (Exception e) {
		}

		return dbName;
	}

	public static String[] getAllDbNames() {

		return RecordStore.listRecordStores();

	}

	public static void deleteDB(String dbName) {

		try {
			RecordStore.deleteRecordStore(dbName);

		} catch (Exception e) {

		}
	}

	public void put(String key, String value, int recordId) {
		openDb();
		searchKey = key;
		if (value == null || db == null) {
			closeDb();
			throw new NullPointerException();
		}

		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(bout);
			dout.writeUTF(key);
			dout.writeUTF(value);
			byte[] data = bout.toByteArray();

			// An absent or empty r<id> file means insert, otherwise overwrite. Either way the
			// record becomes a UTF key followed by a UTF value.
			if (db.getRecord(recordId) == null
					|| db.getRecord(recordId).length == 0) {

				db.addRecord(data, 0, data.length, recordId);
			} else {
				db.getName();

				db.setRecord(recordId, data, 0, data.length);
			}
			dout.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

		closeDb();
	}

	public void put(String key, byte[] value, int recordId) {
		openDb();
		searchKey = key;

		if (value == null || db == null) {
			closeDb();
			throw new NullPointerException();
		}

		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(bout);
			dout.writeUTF(key);
			// The layout is UTF key, int length, raw bytes. Key "a" with 3 bytes of value gives
			// 2+1+4+3 = 10 bytes.
			dout.writeInt(value.length);
			dout.write(value, 0, value.length);
			byte[] data = bout.toByteArray();

			if (db.getRecord(recordId) == null
					|| db.getRecord(recordId).length == 0) {

				db.addRecord(data, 0, data.length, recordId);
			} else {
				db.getName();

				db.setRecord(recordId, data, 0, data.length);
			}
			dout.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

		closeDb();
	}

	public void put(String key, int value, int recordId) {
		openDb();
		searchKey = key;

		if (db == null) {
			throw new NullPointerException();
		}

		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(bout);
			dout.writeUTF(key);
			dout.writeInt(value);
			byte[] data = bout.toByteArray();

			if (db.getRecord(recordId) == null
					|| db.getRecord(recordId).length == 0) {
				db.addRecord(data, 0, data.length, recordId);
			} else {
				db.getName();

				db.setRecord(recordId, data, 0, data.length);
			}
			dout.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

		closeDb();
	}

	public String getString(String key, int recordId) {
		openDb();
		searchKey = key;

		String value = null;
		if (db == null) {
			throw new NullPointerException();
		}

		try {
			// With no records, or with a missing record (a null from getRecord makes the stream
			// constructor throw), value stays null.
			if (db.getNumRecords() > 0) {
				byte[] data = db.getRecord(recordId);
				DataInputStream din = new DataInputStream(
						new ByteArrayInputStream(data));
				din.readUTF();
				value = din.readUTF();
				din.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		closeDb();
		return value;
	}

	public byte[] getByteArray(String key, int recordId) {
		openDb();
		searchKey = key;
		byte[] data = null;
		if (db == null) {
			throw new NullPointerException();
		}
		try {
			if (db.getNumRecords() > 0) {
				data = db.getRecord(recordId);
				DataInputStream din = new DataInputStream(
						new ByteArrayInputStream(data));
				din.readUTF();
				int length = din.readInt();
				data = new byte[length];
				int bytesRead = 0;
				// This loops because read may return fewer bytes than asked. If the data ends
				// early, the rest of the array stays zero.
				while (bytesRead < data.length) {
					int count = din.read(data, bytesRead, data.length
							- bytesRead);
					if (count == -1) {
						break;
					}
					bytesRead += count;
				}
				din.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return data;
	}

	public byte[] getByteArray(String key, int offset, int len, int recordId) {
		openDb();
		searchKey = key;
		byte[] data = null;
		if (db == null) {
			throw new NullPointerException();
		}
		try {
			if (db.getNumRecords() > 0) {
				data = db.getRecord(recordId);
				DataInputStream din = new DataInputStream(
						new ByteArrayInputStream(data));
				din.readUTF();
				din.readInt();
				// offset counts from the start of the value, after the length prefix. A 10-byte
				// value read with offset 4 and len 3 returns value bytes 4 to 6.
				din.skip(offset);
				data = new byte[len];
				int bytesRead = 0;
				while (bytesRead < data.length) {
					int count = din.read(data, bytesRead, data.length
							- bytesRead);
					if (count == -1) {
						break;
					}
					bytesRead += count;
				}
				din.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return data;
	}

	public int getDefaultInt(String key, int defaultValue, int recordId) {
		openDb();
		searchKey = key;

		// The default survives when there are no records or the record cannot be parsed, because
		// the exception comes before value is assigned.
		int value = defaultValue;
		if (db == null) {
			throw new NullPointerException();
		}

		try {
			if (db.getNumRecords() > 0) {
				byte[] data = db.getRecord(recordId);
				DataInputStream din = new DataInputStream(
						new ByteArrayInputStream(data));
				din.readUTF();
				value = din.readInt();
				din.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		closeDb();
		return value;
	}

	public int getInt(String key, int recordId) {
		return this.getDefaultInt(key, 0, recordId);
	}

	public void remove(int recordId) {
		openDb();

		if (db == null) {
			throw new NullPointerException();
		}

		try {
			if (db.getNumRecords() > 0) {

				// Later ids shift down by one, so callers holding ids above recordId must adjust
				// them.
				db.deleteRecord(recordId);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		closeDb();
	}

	public void removeAll() {

		openDb();
		if (db == null) {
			throw new NullPointerException();

		}
		try {

			// Once the directory is gone, closeDb finds no config and writes nothing, and the next
			// open recreates an empty store.
			RecordStore.deleteRecordStore(dbName);

		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();

	}

	public boolean matches(byte[] data) {
		boolean isMatched = false;

		// The result is false when no get or put has set a key yet, or when data does not start
		// with a readable UTF string.
		if (searchKey != null) {
			try {

				DataInputStream stream = new DataInputStream(
						new ByteArrayInputStream(data));

				String storedKey = stream.readUTF();
				isMatched = searchKey.equals(storedKey);

				stream.close();

			} catch (Exception ex) {
				System.err.println(ex);
			}
		}
		return isMatched;
	}

}
