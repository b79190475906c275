/*
 * Emulates a MIDP record store on Android storage. Each store is a private directory rms_<name>
 * holding one file r<id> per record, plus a config file with the last-modified time, the record
 * count and one int size per record. openRecordStore reads config into memory. addRecord,
 * setRecord and deleteRecord change record files at once but change the count and sizes only in
 * memory, and closeRecordStore writes them back to config. A store must therefore be closed for
 * its counts and sizes to survive a reopen.
 */
package javax.microedition.lcdui;

import android.app.Activity;
import android.util.Log;

import common.Globe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class RecordStore {
	
	private String recordName;
	private File mFile;
	/**
	 * Holds the size of record id at index id-1, kept alongside the r<id> files and written to
	 * config on close.
	 */
	private Vector<Integer> recordSizes;
	private int recordNum;
	private long lastModifiedTime;
	private int curId;
	
	private RecordStore(){
		recordSizes=new Vector<Integer>();
		recordName="";
		mFile=null;
		recordNum=0;
		lastModifiedTime=0;
		curId=0;
	}

	public static String[] listRecordStores(){
		return null;
		
	}
	
	public String getName(){
		return recordName;
	}
	
	public static void deleteRecordStore(String recordStoreName){
		// The files are removed first because File.delete does not remove a non-empty directory.
		File file=Globe.context.getDir("rms_"+recordStoreName, Activity.MODE_PRIVATE);
		if(file.exists()){
			String[] fileNames=file.list();
			for(int i=0;i<fileNames.length;i++){
				new File(file,fileNames[i]).delete();
			}
			file.delete();
		}
	}
	
	public int getNextRecordID(){
		
		// Ids run from 1 to recordNum, so the next free one follows them.
		return this.recordNum+1;
	}
	
	public int getNumRecords(){
		return recordNum;
	}
	
	public void closeRecordStore(){
		try{
			// Overwrites config in the layout openRecordStore reads: a long time, an int count,
			// then each size. Nothing is written if config has been removed, for example by
			// deleteRecordStore.
			File file_config=new File(mFile,"config");
			if(file_config.exists()){
				
				FileOutputStream fos=new FileOutputStream(file_config);
				
				ByteArrayOutputStream bos=new ByteArrayOutputStream();
				DataOutputStream dos=new DataOutputStream(bos);
				dos.writeLong(lastModifiedTime);
				dos.writeInt(recordNum);
				
				for(int i=0;i<recordSizes.size();i++)
					dos.writeInt(recordSizes.elementAt(i));
				
				fos.write(bos.toByteArray());
				
				fos.close();
				bos.close();			
			}
			
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	public void deleteRecord(int recordId){
		
		File file=new File(mFile, "r"+Integer.toString(recordId));
		file.delete();
		// Later records shift down to close the gap, keeping ids contiguous. Deleting record 2 of
		// 4 renames r3 to r2 and r4 to r3.
		for(int i=recordId+1;i<=recordNum;i++){
			File newFile=new File(mFile,"r"+Integer.toString(i-1));
			File oldFile=new File(mFile, "r"+Integer.toString(i));
			oldFile.renameTo(newFile);
		}
		// record ids are 1-based, the size list is 0-based
		if(recordId>=1&&recordId<=recordSizes.size())
			recordSizes.remove(recordId-1);
		lastModifiedTime=System.currentTimeMillis();
		recordNum--;
		
	}
	
	public int addRecord(byte[] data,int offset,int numBytes,int recordId){
		if (offset < 0 || offset > data.length || numBytes < 0
				|| numBytes > data.length)
			throw new IndexOutOfBoundsException();
		// The file is named by the caller's recordId while the new count is returned, so the two
		// agree only when callers add id recordNum+1. The size is appended, which keeps index id-1
		// correct only under that same order.
		recordNum++;
		File file=new File(mFile, "r"+Integer.toString(recordId));
		try {
			file.createNewFile();
			
			FileOutputStream os=new FileOutputStream(file);
			os.write(data, offset, numBytes);
			os.close();
			recordSizes.add(new Integer(numBytes));
			
			lastModifiedTime=System.currentTimeMillis();
		} catch (IOException e) {
			Log.e("addRecord", e.toString());
		}
		return recordNum;
	}
	
	public byte[] getRecord(int recordId) {
		
		File file=new File(mFile,"r"+Integer.toString(recordId));
		byte[] data = null;
		// Reads the whole file into an array sized by available(). It returns null when r<id> does
		// not exist, and RmsAdapter takes that as an empty slot.
		if(file.exists()){
			try{
				FileInputStream is=new FileInputStream(file);
				int len=is.available();
				data=new byte[len];
				is.read(data);
				is.close();
			}catch(FileNotFoundException e){
				Log.e("getRecord", e.toString());
			}catch(IOException e){
				Log.e("getRecord", e.toString());
			}
		}

		return data;
	}
	
	public int getRecord(int recordId,byte[] buffer,int offset){
		if ((recordId < 1) || (recordId > recordNum))
            return 0;
		File file=new File(mFile,"r"+Integer.toString(recordId));
		int i=0;
		if(file.exists()){
			try{
			FileInputStream is=new FileInputStream(file);
			// A single read call fills the buffer from offset, so the result is the number of
			// bytes read, or -1 for an empty file when room is left.
			i=is.read(buffer,offset,buffer.length-offset);
			is.close();
			
			}catch(FileNotFoundException e){
				Log.e("getRecord", e.toString());
			}catch(IOException e){
				Log.e("getRecord", e.toString());
			}
		}	
		return i;
	}
	
	/**
	 * Answered from the in-memory sizes without touching the file; ids outside 1..size give 0.
	 */
	public int getRecordSize(int recordId){
		int len=recordSizes.size();
		if (recordId >= 1 && recordId <= len)
        {
            return recordSizes.elementAt(recordId -1);
        }
		return 0;
	}
	
	public int getSize(){
	
		int s=0;
		if (recordSizes == null)
            throw new NullPointerException();
		int len=recordSizes.size();
		for(int i=0;i<len;i++)
			s+=(recordSizes.elementAt(i));
		return s;
	}
	
	public void setRecord(int recordId,byte[] newData,int offset,int numBytes){
		if (offset < 0 || offset > newData.length || numBytes < 0
                || numBytes > newData.length)
            throw new IndexOutOfBoundsException();
		File file=new File(mFile,"r"+Integer.toString(recordId));
		try{
			// A missing record raises FileNotFoundException, which is caught below, so setRecord
			// never creates a record; only addRecord does.
			if(!file.exists())
				throw new FileNotFoundException();
			FileOutputStream os=new FileOutputStream(file);
			os.write(newData, offset, numBytes);
			os.close();
			System.out.println("numBytes:"+numBytes+"|"+recordId);
			if(recordId>0)
				recordSizes.set(recordId-1, new Integer(numBytes));
			lastModifiedTime=System.currentTimeMillis();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static RecordStore openRecordStore(String recordStoreName,boolean createIfNecessary){
		// getDir creates the directory if needed, so an empty listing means a new store.
		RecordStore record=new RecordStore();
		
		record.mFile=Globe.context.getDir("rms_"+recordStoreName, Activity.MODE_PRIVATE);
		
		String[] files=record.mFile.list();
		int len=files.length;
		if(len==0){
			if(createIfNecessary){
				File file=new File(record.mFile,"config");
				record.recordName=recordStoreName;
				record.recordNum=0;
				record.curId=-1;
				record.lastModifiedTime=System.currentTimeMillis();
				try{
					
					file.createNewFile();
					FileOutputStream os=new FileOutputStream(file);
					ByteArrayOutputStream bout=new ByteArrayOutputStream();
					DataOutputStream dout=new DataOutputStream(bout);
					dout.writeLong(record.lastModifiedTime);
					dout.writeInt(record.recordNum);
					// With a count of 0 the reader's loop reads no sizes, so this trailing int is
					// never read back.
					dout.writeInt(0);
					
					os.write(bout.toByteArray());
					
					os.close();
					bout.close();
				}catch(IOException e){
					e.printStackTrace();
				}
				
			}else{
				// Without createIfNecessary, the empty directory that getDir just made is removed,
				// and a NullPointerException reports the missing store.
				record.mFile.delete();
				Log.w("openRecordStore", "the RecordStore named"+recordStoreName+"doesn't exist");
                throw new NullPointerException();
			}
		}else{
			record.recordName=recordStoreName;
			record.curId=0;
			File file_config=new File(record.mFile,"config");
			// Without a config file the store opens with zero records, even if r<id> files are
			// present.
			if(file_config.exists()){
				 
				 try{
					FileInputStream fis=new FileInputStream(file_config);
					byte[] data=new byte[fis.available()];
					fis.read(data);
					ByteArrayInputStream bin=new ByteArrayInputStream(data);
					DataInputStream dis=new DataInputStream(bin);
					record.lastModifiedTime=dis.readLong();
					record.recordNum=dis.readInt();
					for(int i=0;i<record.recordNum;i++){
						record.recordSizes.addElement(new Integer(dis.readInt()));
					}
					bin.close();
					fis.close();
					
				 }catch(FileNotFoundException e){
					 Log.e("OpenRecordStore", e.toString());
				 }catch(IOException e){
					 Log.e("OpenRecordStore", e.toString());
				 }
			}
		}
		return record;
	}

}
