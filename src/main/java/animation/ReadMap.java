/*
 * Parses a binary map resource into this object and into the shared Map and Data state. LoadMap
 * opens the resource through loadBinaryFile, then reads the grid size and publishes it to Data. It
 * fills map.map with a new Tile per cell, then reads the building arrays and the genius records in
 * a fixed byte order. The getters expose the parsed fields afterwards, and getMapData rebuilds the
 * flat cell bytes into an x-by-y array using the same layout LoadMap used. LoadMap must run before
 * the getters, because the arrays stay null until then.
 */
package animation;

import Default.Map;
import Default.Tile;

import data.Data;

import java.io.DataInputStream;
import java.io.InputStream;

/*****************************************************************
 * 读取地图数据
 *****************************************************************/
public class ReadMap {
	// 地图宽度
    public byte number_x;
	// 地图高度
    public byte number_y;
	// 地图数据
    public byte[] mapData;

    // 建筑数量
    public short building_number;
    //建筑id，类型
    public byte[] building_id;
    // 建筑X坐标
    public byte[] building_x;
    // 建筑Y坐标
    public byte[] building_y;

    // 侦察兵数量
    public byte genius_number;
    // 侦察兵编号
    public byte[] genius_id;
    // 侦察兵X坐标
    public byte[] genius_x;
    // 侦察兵Y坐标
    public byte[] genius_y;
    // 侦察兵类型
    public byte[] genius_type;
    // 侦察兵属性数据
    public byte[] genius_attributes;

    // 追踪器数量
    public int wap_number;
    // 追踪器X坐标
    public byte[] wap_x;
    // 追踪器Y坐标
    public byte[] wap_y;

    /**
     * Target whose map grid LoadMap replaces with a new Tile array; it is set by the constructor
     * and must not be null when LoadMap runs.
     */
    Map map = null;

    public ReadMap(Map theMap) {
        map = theMap;
    }

    /*****************************************************************
     * 载入地图文件数据
     * @param res String 地图文件路径
     *****************************************************************/
    public void LoadMap(String res) {
        // Declared outside the try so the catch block can still close the stream after a read
        // failure.
        DataInputStream dis = null;
        try {
            dis = loadBinaryFile(res);
            // A missing resource returns silently and leaves every field and the Map as they were.
            if (dis == null) {
                return;
            }

            // 读取地图数据
            number_x = dis.readByte();
            // Both sizes are signed bytes, so a file byte above 127 reads as negative and the
            // allocation below throws, which the catch turns into a printed trace; a size of 0
            // gives an empty grid.
            number_y = dis.readByte();
            mapData = new byte[number_x * number_y];

            // 初始化地图信息
            map.map = new Tile[number_x][number_y];

            // Grid and pixel sizes reach the shared Data fields before any tile is read, so they
            // reflect the new map even if reading stops part way; for example 20 columns at a tile
            // width of 16 gives map_width 320.
            Data.n_x = number_x;
            Data.n_y = number_y;
            Data.map_width = Data.n_x * Data.tile_width;
            Data.map_height = Data.n_y * Data.tile_height;

            // Cells are stored row by row with x changing fastest: with number_x 10, i 23 lands at
            // x 3, y 2.
            for (int i = 0; i < mapData.length; i++) {
                // Each cell gets a fresh Tile bound to the same Map, and setinit is called before
                // setTile for every cell.
                map.map[i % number_x][i / number_x] = new Tile(map);
                map.map[i % number_x][i / number_x].setinit();
                if(Data.iswuxian) {
                	// mapData keeps the raw file byte and only the value passed to setTile is
                	// adjusted, so getMapData later returns the unadjusted bytes.
                	int wuxian_temp = mapData[i] = dis.readByte();
                	// Values 2 and -1 go to the tile unchanged at every level.
                	if(wuxian_temp == 2) {
                		map.map[i % number_x][i / number_x].setTile(wuxian_temp);
                	}else if(wuxian_temp == -1) {
                		map.map[i % number_x][i / number_x].setTile(wuxian_temp);
                	}else {
	                	// Other values are shifted by an amount picked from wuxian_level in a
	                	// five-step cycle: level 1 keeps the byte, 2 subtracts 1, 3 subtracts 3, 4
	                	// adds 1, 5 subtracts 4, and 6 starts again. Example: byte 9 at level 8
	                	// gives (8-1)%5 = 2, so setTile(6). A level of 0 or below gives a negative
	                	// remainder, matches no case and calls no setTile for the cell.
	                	switch((Data.wuxian_level-1) % 5) {
	                		case 0:map.map[i % number_x][i / number_x].setTile(wuxian_temp);break;
							case 1:map.map[i % number_x][i / number_x].setTile(wuxian_temp-1);break;
							case 2:map.map[i % number_x][i / number_x].setTile(wuxian_temp-3);break;
							case 3:map.map[i % number_x][i / number_x].setTile(wuxian_temp+1);break;
							case 4:map.map[i % number_x][i / number_x].setTile(wuxian_temp-4);break;
	                	}
                	}
                }else {
                	// Outside wuxian mode the raw byte is both stored and applied as is.
                	map.map[i % number_x][i / number_x].setTile(mapData[i] = dis.readByte());
                }
            } // for(int i = 0; i < mapData.length; i++)

            // 读取地图建筑数据
            building_number = dis.readShort();


            // 读取地图建筑数据初始化
            // 读取建筑id
            building_id = new byte[getBuilding_number()];

            // Buildings are stored column-wise in the file: all ids first, then all x values, then
            // all y values, so these three loops must keep this order; a count of zero gives empty
            // arrays.
            for (int i = 0; i < getBuilding_number(); i++) {
                building_id[i] = dis.readByte();
            } // for(int i = 0; i < getBuilding_number(); i++)

            // 读取建筑x坐标
            building_x = new byte[getBuilding_number()];

            for (int i = 0; i < getBuilding_number(); i++) {
                building_x[i] = dis.readByte();
            } // for(int i = 0; i < getBuilding_number(); i++)

            // 读取建筑y坐标
            building_y = new byte[getBuilding_number()];

            for (int i = 0; i < getBuilding_number(); i++) {
                building_y[i] = dis.readByte();
            } // for(int i = 0; i < getBuilding_number(); i++)

            // 读取侦察兵数据
            // 读取侦察兵数量
            genius_number = dis.readByte();

            // 读取侦察兵id
            genius_id = new byte[getGenius_number()];

            // Genius data uses the same column layout, all ids, then all x, then all y, followed
            // by one record per genius that starts with its type.
            for (int i = 0; i < getGenius_number(); i++) {
                genius_id[i] = dis.readByte();
            } // for(int i = 0; i < getGenius_number(); i++)

            // 读取侦察兵x坐标
            genius_x = new byte[getGenius_number()];

            for (int i = 0; i < getGenius_number(); i++) {
                genius_x[i] = dis.readByte();
            } // for(int i = 0; i < getGenius_number(); i++)

            // 读取侦察y坐标
            genius_y = new byte[getGenius_number()];

            for (int i = 0; i < getGenius_number(); i++) {
                genius_y[i] = dis.readByte();
            } // for(int i = 0; i < getGenius_number(); i++)

            // 读取侦察兵类型
            genius_type = new byte[getGenius_number()];
            // An entry whose type is outside 0 to 18 reads no attribute byte and keeps the default
            // 0.
            genius_attributes = new byte[getGenius_number()];

            // 该侦察兵为墙壁，读取墙壁型号
            for (int i = 0; i < getGenius_number(); i++) {
                genius_type[i] = dis.readByte();


                // Both type groups consume exactly one attribute byte. Example: type 12 reads the
                // type byte, one attribute byte and the four trailing bytes, six in all, while
                // type 25 reads five.
                switch (genius_type[i]) {
                    // 矩形墙壁
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 18:
                        genius_attributes[i] = dis.readByte();
                        break;

                    // 圆形墙壁
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                        genius_attributes[i] = dis.readByte();
                        break;

                }
                // Four more bytes follow every record and are read only to advance the stream;
                // dropping these reads would misalign every later record.
                dis.readByte();
                for (int j = 0; j < 3; j++) {
                    dis.readByte();
                }
            } // for(int i = 0; i < getGenius_number(); i++)

            // On any read error the exception is printed, the fields keep whatever was loaded up
            // to that point, and the stream is closed all the same.
            dis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                if (dis != null) {
                    dis.close();
                }
            } catch (Exception e) {
            }
        }
    }// void LoadMap(String res)

    /*****************************************************************************
     * 打开二进制文件
     *
     * @param resourcePath String
     *****************************************************************************/
    public final DataInputStream loadBinaryFile(String resourcePath) {
        // The path resolves relative to this class, so one starting with / is taken from the root
        // of the resources; a missing resource yields null instead of an exception.
        InputStream is = getClass().getResourceAsStream(resourcePath);
        return is == null ? null : new DataInputStream(is);
    }

    /*****************************************************************************
     * 取得横向格子数量
     *
     * @return byte
     *****************************************************************************/
    public byte getNumber_x() {
        return number_x;
    }

    /*****************************************************************************
     * 取得纵向格子数量
     *
     * @return byte
     *****************************************************************************/
    public byte getNumber_y() {
        return number_y;
    }

    /*****************************************************************************
     * 取得地图数据
     *
     * @return byte[][]
     *****************************************************************************/
    public byte[][] getMapData() {
        // A new array is built on each call, so callers can change it without touching mapData;
        // mapData must already be loaded.
        byte[][] map = new byte[number_x][number_y];

        int x = 0;
        int y = 0;
        for (int i = 0; i < mapData.length; i++) {
             // x wraps to 0 and y advances once x reaches number_x: with number_x 4 the fifth byte
             // lands at x 0, y 1.
             if(x == number_x) {
                 y ++;
                 x = 0;
             }
             map[x][y] = mapData[i];
             x++;

        } // for(int i = 0; i < mapData.length; i++)

        return map;
    }// byte[][] getMapData()

    /*****************************************************************************
     * 取得建筑数量
     *
     * @return short
     *****************************************************************************/
    public short getBuilding_number() {
        return building_number;
    }

    /*****************************************************************************
     * 取得建筑id
     *
     * @return byte[]
     *****************************************************************************/
    public byte[] getBuilding_id() {
        return building_id;
    }

    /*****************************************************************************
     * 取得建筑x坐标
     *
     * @return byte[]
     *****************************************************************************/
    public byte[] getBuilding_x() {
        return building_x;
    }

    /*****************************************************************************
     * 取得建筑y坐标
     *
     * @return byte[]
     *****************************************************************************/
    public byte[] getBuilding_y() {
        return building_y;
    }

    /*****************************************************************************
     * 取得侦察兵数量
     *
     * @return byte
     *****************************************************************************/
    public byte getGenius_number() {
        return genius_number;
    }

    /*****************************************************************************
     * 取得侦察兵id
     *
     * @return byte[]
     *****************************************************************************/
    public byte[] getGenius_id() {
        return genius_id;
    }

    /*****************************************************************************
     * 取得侦察兵x坐标
     *
     * @return byte[]
     *****************************************************************************/
    public byte[] getGenius_x() {
        return genius_x;
    }

    /*****************************************************************************
     * 取得侦察兵y坐标
     *
     * @return byte[]
     *****************************************************************************/
    public byte[] getGenius_y() {
        return genius_y;
    }

    /*****************************************************************************
     * 取得侦察兵类型
     *
     * @return byte[]
     *****************************************************************************/
    public byte[] getGenius_type() {
        return genius_type;
    }

    /*****************************************************************************
     * 取得侦察兵属性数据
     *
     * @return byte[]
     *****************************************************************************/
    public byte[] getGenius_attributes() {
        return genius_attributes;
    }

    /*****************************************************************************
     * 取得追踪器数量
     *
     * @return int
     *****************************************************************************/
    public int getWap_number() {
        return wap_number;
    }

    /*****************************************************************************
     * 取得追踪器x坐标
     *
     * @return byte[]
     *****************************************************************************/
    public byte[] getWap_x() {
        return wap_x;
    }

    /*****************************************************************************
     * 取得追踪器y坐标
     *
     * @return byte[]
     *****************************************************************************/
    public byte[] getWap_y() {
        return wap_y;
    }
}
