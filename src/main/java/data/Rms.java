/*
 * Keeps one record, id 1, in the "data" record store. The record holds 32 ints: the level, the six
 * scores and the 25 grades. RmsStart opens the store, then either builds a zeroed record and sets
 * first_run, or loads the existing one, and then closes the store. saveRms rewrites record 1 from
 * Data, and readRms reloads it. Every writer and reader must keep the same field order and counts.
 */
package data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class Rms {
	RecordStore rs;
	boolean wuxian=false;

	public void RmsStart() {
		try {

			// The value true creates the store when it is missing. The shared rs stays open until
			// the close below, so createRms and oreadRms can use it.
			rs = RecordStore.openRecordStore("data", true);//标记为true 当文件不存在时，创建之
			System.out.println("rs.getNumRecords()" + rs.getNumRecords());
			if (rs.getNumRecords() == 0) {
				createRms();
				Data.first_run = true;
			} else {
				oreadRms();
			}
			rs.closeRecordStore();
		}    catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Expects rs to be already open. On an empty store addRecord returns id 1, which saveRms and
	 * the readers use afterwards.
	 */
	public void createRms() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			dos.writeInt(Data.level);
			for (int i = 0; i < Data.max_account_list.length; i++) {
				Data.max_account_list[i] = 0;
				dos.writeInt(Data.max_account_list[i]);
              }
              for(int i=0;i<Data.grade.length;i++)
              {
            	  Data.grade[i]=0;
            	  dos.writeInt(Data.grade[i]);
              }
			rs.addRecord(baos.toByteArray(), 0, baos.size());
			dos.close();
			baos.close();
		}    catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void saveRms() {
		try {
			rs = RecordStore.openRecordStore("data", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			dos.writeInt(Data.level);
			int length=Data.max_account_list.length;
			// Only endless mode adds the current score to the list before it is saved.
			if(Data.iswuxian)
			{
				Data.max_account_list[5]=Data.account;
				Tool.sort(Data.max_account_list);
			}
			for (int i = 0; i < length; i++) {
				dos.writeInt(Data.max_account_list[i]);
			}
			for(int i=0;i<Data.grade.length;i++)
            {
          	  dos.writeInt(Data.grade[i]);
            }
			// Replaces record 1, so the record built by createRms must already exist.
			rs.setRecord(1, baos.toByteArray(), 0, baos.size());
			dos.close();
			baos.close();
			rs.closeRecordStore();
		}    catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Neither opens nor closes rs; it relies on RmsStart having it open.
	 */
	public void oreadRms(){
		try {
			ByteArrayInputStream bios = new ByteArrayInputStream(rs.getRecord(1));
			DataInputStream dis = new DataInputStream(bios);
			Data.level = dis.readInt();
		    for (int i = 0; i < Data.max_account_list.length; i++) {
				 Data.max_account_list[i] = dis.readInt();
			}
		    for(int i=0;i<Data.grade.length;i++)
            {
          	  Data.grade[i]=dis.readInt();
            }
		    dis.close();
			bios.close();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public void readRms(){
		try {
			// With false, a missing store raises an exception, which is caught and printed.
			rs = RecordStore.openRecordStore("data", false);
			ByteArrayInputStream bios = new ByteArrayInputStream(rs.getRecord(1));
			DataInputStream dis = new DataInputStream(bios);
			Data.level = dis.readInt();
			for (int i = 0; i < Data.max_account_list.length; i++) {
				Data.max_account_list[i] = dis.readInt();
			}
            for(int i=0;i<Data.grade.length;i++)
            {
          	  Data.grade[i]=dis.readInt();
          	  System.out.println("grade"+Data.grade[i]);
            }
			dis.close();
			bios.close();
			rs.closeRecordStore();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

}
