/*
 * Runs one map character as a state machine that updata() advances and draws once per call, in map
 * pixel coordinates shifted by the camera offset Data.c_x/c_y. Each call first applies the shared
 * static deadall and thunder flags. It then skips all work while the character is more than 40
 * pixels off screen, and otherwise dispatches on status: appearing in standing(), idle drawing,
 * movement, revival, the stopwatch pause and the thunder strike. Movement has two steps: a chooser
 * (randomMove, aiMove, owl or sprint) records a requested direction in the UP/DOWN/LEFT/RIGHT
 * flags, then move() turns into it only at a tile centre and keepMove() advances along direct by
 * speed pixels. After each step find() ends the character when it leaves solid ground or touches
 * m_canvas.star. initstart() and initstartmoving() put it back at its start point with status
 * START.
 */
package Default;

import animation.Actor;

import data.Data;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 *      
 *          游戏角色
 *          
 *          
 */

public class Genius 
{
     //***全局变量***//
    
    public int type;            //角色类型
    /**
     * One of the Data.STATUS_GENIUS_ constants that updata() switches on; thunder() also stores
     * the literal 14.
     */
    int status;                 //状态  
    /**
     * Map pixel position; the screen position is this minus Data.c_x/c_y plus a fixed 40/65
     * margin, e.g. genius_x = Data.c_x + 10 draws at screen x 50.
     */
    int genius_x,genius_y;
    /**
     * Pixels moved per unpaused updata() call along direct. The owl uses 5, and the rhinoceros
     * uses 0 while it waits and 6 while it charges.
     */
    int speed = 2;
    long start_time;
    int  hz;
    Graphics g;
    String img_address;
    
    Actor actor;
    Actor actor1;
    /**
     * Also reused as the revival animation in dead() and drawn under the bolt in thunder().
     */
    Actor start_actor;          //开始动画
    Actor thunder_actor;        //雷公      
    Actor shadow_actor;         //阴影
    /**
     * Played only while caution is set, before the appearing animation.
     */
    Actor caution_actor;        //警告画面
    
    MyCanvas m_canvas;   
    
    /**
     * Shared by every instance: while set, each character's next updata() call forces
     * STATUS_GENIUS_DEAD, even when off screen; initstart() and initstartmoving() clear it.
     */
    static boolean deadall = false;
    /**
     * Shared strike flag, checked after deadall so it wins when both are set. The first character
     * to finish its bolt clears it, while others already in STATUS_GENIUS_THUNDER keep playing
     * because their own status persists.
     */
    static boolean thunder = false;
    
    /**
     * Pending turn requests written by the moveX methods. At most one is true, since each of those
     * methods calls allfalse() first, and move() keeps a request until the character reaches a
     * tile centre.
     */
    boolean UP = false;
    boolean DOWN = false;
    boolean LEFT = false;
    boolean RIGHT = false;
    
    /**
     * 0 means no direction: keepMove() leaves the position unchanged and move() applies a request
     * at once.
     */
    int direct;              //方向: 1上 2下 3左 4右
    
    /**
     * When true, moving right plays animation 3 as drawn; otherwise it reuses the left animation 2
     * mirrored with set_isFaceX(true).
     */
    boolean symmetry = false; //动画对称
   
    
    /**
     * Both are set on every death and cleared only by the init methods; dead also keeps updata()
     * from calling dead() again.
     */
    boolean isdead = false;
    boolean dead = false;
    
    static Random rd = new Random();
       
    /**
     * Respawn point: every death and reset moves the character back here.
     */
    int start_x;// 起始位置
    int start_y;
    
    /**
     * Set to 1 whenever the character dies; a value of 0 means the character appears without the
     * warning animation.
     */
    public int isappear = -1;//设置出现的时间
    
    /**
     * Keeps the constructor's appear value so initstart() can restore isappear.
     */
    int start_isappear = -2;//初始出现时间
    
    
    /**
     *          
     *          构造函数
     * 
     */
    
    public Genius(MyCanvas _mcan,int _type,int x,int y,int appear)
    {
        m_canvas = _mcan;
        type = _type;       
        genius_x = x;
        genius_y =y;
        start_x = x;
        start_y = y;
        isappear = appear;
        start_isappear = appear;
        // The caution field's initializer runs before this body, so this assignment decides the
        // first appearance: appear 0 skips the warning and any other value shows it.
        if (appear == 0)
        {
            caution = false;
        }
        else
        {
            caution = true;
        }
               
      
        // init() must run after m_canvas and type are set, because it picks the animation set from
        // them.
        init();
       
        initActor();
        status = Data.STATUS_GENIUS_START;
     
    }
    
    /**
     * type must be one of the eight Data.Genius_ constants, since only those cases create actor,
     * which the drawing and turning methods use. The effect actors are created for every type.
     */
    private void init()
    {
        
      
        switch(type)
        {
            case Data.Genius_sheep:
                img_address = "sheep";
                symmetry = true;
                actor = new Actor(m_canvas.sheep_animation);
      
                                         
                break;
            case Data.Genius_bunny:                              
                img_address = "bunny";
                actor = new Actor(m_canvas.bunny_animation);
                
            break;
            case Data.Genius_mouse:
                img_address = "mouse";
                actor = new Actor(m_canvas.mouse_animation);
                break;
            case Data.Genius_snake:
                img_address = "snake";
                actor = new Actor(m_canvas.snake_animation);
                break;
            case Data.Genius_tiger:
                img_address = "tiger";
                symmetry = false;
                actor = new Actor(m_canvas.tiger_animation);
      
                break;
            case Data.Genius_rhinoceros:
                img_address = "rhinoceros";
                actor = new Actor(m_canvas.rhinoceros_animation);
      
                    break;
            case Data.Genius_owl:
                img_address = "owl";
                actor = new Actor(m_canvas.owl_animation);
                // Only the owl gets a faster step here; every other type keeps the default 2.
                speed =5;
                break;
            case Data.Genius_genius:
                img_address = "star";
                
                actor = new Actor(m_canvas.star_animation);
                       
                break;
        }
       
        start_actor = new Actor(m_canvas.start_animation);
        thunder_actor = new Actor(m_canvas.thunder_animation);
        shadow_actor = new Actor(m_canvas.shadow_animation);
        find_actor = new Actor(m_canvas.find_animation);
        caution_actor = new Actor(m_canvas.caution_animation);
    }
    
    public void initActor()
    {
       
    }
    
    boolean israndommove = true;
    
    
    boolean first;
    boolean secound;
    /**
     *          
     *         角色函数
     * 
     */
    
    
    public void updata(Graphics gg)
    {                
        // The shared flags override status before the screen check, so characters off screen are
        // switched too.
        if(deadall)
        {
            status = Data.STATUS_GENIUS_DEAD;
        }
        
        if(thunder)
        {
            status = Data.STATUS_GENIUS_THUNDER;
        }
        
        // The check below runs nothing, not even movement or find(), unless the shifted point lies
        // within 40 pixels of the screen; for example sx = -40 is processed and sx = -41 is
        // skipped.
        int sx = genius_x - Data.c_x +40;
        int sy = genius_y - Data.c_y +65;
        
        if(sx >= -40 && sx <= Data.screen_width +40 && sy >= -40 && sy<= Data.screen_height + 40)
        {
     
            switch(status)
            {
                case Data.STATUS_GENIUS_START://idle
                    standing(gg);
                break;
                
                case Data.STATUS_GENIUS_STOP:                                 
                    Stop(gg);
                    // Stopped characters resume roaming once the player moves.
                    if (Data.star_status == Data.STATUS_GENIUS_MOVING || Data.star_status == Data.STATUS_GENIUS_FOOT || Data.star_status == Data.STATUS_GENIUS_SANDGLASS || Data.star_status == Data.STATUS_GENIUS_PENTAGRAM)
                    {
                        status = Data.STATUS_GENIUS_MOVING;
                    }
                break;
                
                case Data.STATUS_GENIUS_MOVING:             
                    // The chooser only records a request. While paused, neither the chooser nor
                    // the position update runs, but the character is still drawn.
                    if(israndommove && !m_canvas.ispause)
                    {
                        if (type == Data.Genius_sheep) //羊
                        {
                            randomMove();
                        }
                        else if (type == Data.Genius_owl)
                        {
                            owl();
                        }
                        else if (type == Data.Genius_rhinoceros)
                        {
                            sprint();
                        }
                        else
                        {
                            aiMove(gg);
                        }
                    }
                    
                    // The order matters: move() applies a pending turn at a tile centre before
                    // keepMove() steps, and find() then judges the new position.
                    if(!m_canvas.ispause)
                    {
                          move();
                          keepMove();
                          find();
                    }
                    
                  
                    // The shadow goes first so the body is drawn over it.
                    shadow(gg);
                    drawGenius(gg);
                break;
                
                case Data.STATUS_GENIUS_DEAD:
                                        
                    // After the revival animation, dead stays true, so nothing is drawn for this
                    // character until an init method clears it.
                    if(!dead)
                    {                  
                        dead(gg);                       
                    }
                break;
                
                case Data.STATUS_GENIUS_SANDGLASS://秒表
                    if (!m_canvas.ispause)
                    {
                         // The stop lasts 11000 ms from star.time_sandglass. find() still runs, so
                         // holes and contact end the character while it stands frozen.
                         if (System.currentTimeMillis() - m_canvas.star.time_sandglass > 11000)
                        {                     
                            status = Data.STATUS_GENIUS_MOVING;
                        }          
                         find();
                    }       
                    // Stop never advances the animation, so the character shows a single frame
                    // during the pause.
                    Stop(gg);
                    
                break;
                
                case Data.STATUS_GENIUS_THUNDER://雷公       
                                     
                    thunder(gg);
                          
                break;
             
            }
        }
               
        
    }
    
    /**
     * Starts true, but the constructor reassigns it from appear because field initializers run
     * first.
     */
    boolean caution = true;
    
    
    /**
     * Plays the warning and then the appearing animation. The tile under the character is checked
     * on every frame of both phases, so a character placed on a hole dies before it finishes
     * appearing.
     */
    public void standing(Graphics gg)
    {
        //***idle***//
        if (caution)
        {
            if (!m_canvas.ispause)
            {
                caution_actor.nextFrame_Cyc();
            }
          
           
            // Tile types 6 to 11 count as holes unless map.isdisable is set, and during the
            // warning phase type -1 does too; the local type hides the field here.
            int m = genius_x / Data.tile_width;
            int n = genius_y / Data.tile_height;
            int type = m_canvas.map.map[m][n].type;
            if (type > 5 && type < 12 && !m_canvas.map.isdisable || type == -1)
            {
                // Dying here parks the character at its start with dead set, so the DEAD branch of
                // updata() draws nothing for it.
                caution_actor.set_indexFrame(0);             
                isappear = 1;
                dead = true;
                isdead = true;
                genius_x = start_x;
                genius_y = start_y;
                status = Data.STATUS_GENIUS_DEAD;
                // re_time gets the literal 3 on this path but the current time on the appearing
                // path below.
                re_time = 3 ;
                return;
            }
                    
            caution_actor.set_x(genius_x - Data.c_x + 40);
            caution_actor.set_y(genius_y - Data.c_y + 65);
            caution_actor.draw(gg, 0, 0);
        
            // Clearing caution switches to the appearing animation from the next call on.
            if (caution_actor.is_Frame_toEnd())
            {
                caution = false;
            }
        }
        else
        {
            if (!m_canvas.ispause)
            {
                start_actor.nextFrame_Cyc();
            }
    
            int m = genius_x / Data.tile_width;
            int n = genius_y / Data.tile_height;
            int type = m_canvas.map.map[m][n].type;
            if (type > 5 && type < 12 && !m_canvas.map.isdisable)
            {
                start_actor.set_indexFrame(0);             
                isappear = 1;
                dead = true;
                isdead = true;
                genius_x = start_x;
                genius_y = start_y;
                re_time = System.currentTimeMillis() ;
                status = Data.STATUS_GENIUS_DEAD;
                caution = true;
                return;
            }
                    
            start_actor.set_x(genius_x - Data.c_x + 40);
            start_actor.set_y(genius_y - Data.c_y + 65);
            start_actor.draw(gg, 0, 0);
        
            // When the appearing animation ends, the star (this.type, not the tile type
            // above) changes the global star_status instead of its own status.
            if (start_actor.is_nextFrame_toEnd())
            {
                if (this.type == Data.Genius_genius)
                {
                    Data.star_status = Data.STATUS_GENIUS_STOP;
                }
                else
                {
                    status = Data.STATUS_GENIUS_STOP;
                }
                // Rearms the warning for the next appearance.
                caution = true;
            }
        }
        
    }
    
    /**
     * Draws the current frame at the screen position without advancing it, so idle and stopped
     * characters hold one frame.
     */
    public void Stop(Graphics gg)
    {
         //***站立***//
         actor.set_x(genius_x-Data.c_x+40);
         actor.set_y(genius_y-Data.c_y+65);
         actor.draw(gg,0,0);
    }
    
    /**
     * Draws exactly as Stop does; the stopwatch branch of updata() calls Stop.
     */
    public void sandglass(Graphics gg)
    {
         //***沙漏***//
         actor.set_x(genius_x-Data.c_x+40);
         actor.set_y(genius_y-Data.c_y+65);
         actor.draw(gg,0,0);
    }
    
   
    /**
     *          
     *          移动
     * 
     */
    
    public void keepMove()
    {       
        // Steps speed pixels along direct and checks no walls; find() must catch a character that
        // leaves solid ground.
        switch(direct)
        {
            case 1:
                genius_y -= speed;
            break;
            case 2:
                genius_y += speed;
            break;
            case 3:
                genius_x -= speed;          
            break;
            case 4:
                genius_x += speed;      
            break;         
        }
    }
    
    /**
     * A turn is applied only when the coordinate on the current travel axis sits exactly on a tile
     * centre, i.e. its remainder equals half a tile. For example, with 24-pixel tiles a vertical
     * walker at y = 36 may turn because 36 % 24 = 12, while at y = 38 the request waits. With
     * direct 0 the turn is immediate.
     */
    public void move()
    {       
        if(UP)
        {
            if(direct == 1||direct == 2)
            {                               
                // Reversing on the same axis also waits for the centre.
                if(genius_y %Data.tile_height == Data.half_tile_height)
                {
                   // Animation 0 is used for down, 1 for up and 2 for sideways, with the mirror
                   // flag telling left from right.
                   actor.set_indexAnimate(1);
                   direct = 1;
                   allfalse();
                }
                    
            }
            else if(direct == 3||direct == 4)
            {
                
                if(genius_x %Data.tile_width == Data.half_tile_width)
                {
                    direct = 1;
                    actor.set_indexAnimate(1);
                    allfalse();
                }
                    
            }
            else
            {
                direct = 1;
                actor.set_indexAnimate(1);               
                allfalse();
            }
        }
        
        if(DOWN)
        {
            if(direct == 1||direct == 2)
            {                               
                if(genius_y %Data.tile_height == Data.half_tile_height)
                {
                    direct = 2;
                    actor.set_indexAnimate(0);
                    allfalse();
                }
                  
                  
            }
            else if(direct == 3||direct == 4)
            {
                if(genius_x %Data.tile_width == Data.half_tile_width)
                {
                    direct = 2;
                    actor.set_indexAnimate(0);
                    allfalse();
                }
                    
                    
            }
            else
            {              
                direct = 2;
                actor.set_indexAnimate(0);             
                allfalse();
            }
        }
        
        if(LEFT)
        {
            if(direct == 1||direct == 2)
            {                               
               if(genius_y %Data.tile_height == Data.half_tile_height)
               {
                     direct = 3;
                     actor.set_indexAnimate(2);
                     actor.set_isFaceX(false);
                     allfalse();
               }
                
                    
            }
            else if(direct == 3||direct == 4)
            {
                if(genius_x %Data.tile_width == Data.half_tile_width)
                {
                   direct = 3;
                   actor.set_indexAnimate(2);
                   actor.set_isFaceX(false);
                   allfalse();
                }
                   
                    
            }
            else
            {
               direct = 3;
               actor.set_indexAnimate(2);
               actor.set_isFaceX(false);
               allfalse();
            }
        } 
                   
        // Symmetric sprites use animation 3 unmirrored; the others mirror the left animation 2.
        if(RIGHT)
        {
           if(direct == 1||direct == 2)
           {
                if(genius_y %Data.tile_height == Data.half_tile_height)
                {
                    if (symmetry)
                    {
                        actor.set_indexAnimate(3);
                        actor.set_isFaceX(false);
                    }
                    else
                    {
                        actor.set_indexAnimate(2);
                        actor.set_isFaceX(true);
                    }
                    direct = 4;
                    allfalse();
                }
                   
            }
           else if(direct == 3||direct == 4)
           {
                if(genius_x %Data.tile_width == Data.half_tile_width)
                {
                    if (symmetry)
                    {
                        actor.set_indexAnimate(3);
                        actor.set_isFaceX(false);
                    }
                    else
                    {
                        actor.set_indexAnimate(2);
                        actor.set_isFaceX(true);
                    }
                    direct = 4;
                    allfalse();
                }
                   
            }
            else
            {
              
                if (symmetry)
                {
                    actor.set_indexAnimate(3);
                    actor.set_isFaceX(false);
                }
                else
                {
                    actor.set_indexAnimate(2);
                    actor.set_isFaceX(true);
                }
                direct = 4;
                allfalse();
            }
        }
    }
    
    public void drawGenius(Graphics gg)
    {
        /*画角色*/
        if(!m_canvas.ispause)
        {
              // The frame advances only while unpaused, but the character is drawn on every call.
              actor.nextFrame_Cyc();
         
        }
        
                    
       
        actor.set_x(genius_x-Data.c_x+40);
        actor.set_y(genius_y-Data.c_y+65);  
        actor.draw(gg,0,0);      
        // The find marker is drawn 44 pixels above the character while the star is within isAi()
        // range. Sheep never show it, and the owl advances the marker's frames without drawing
        // them.
        if (isAi() && type != Data.Genius_sheep)
        {
            
            if(!m_canvas.ispause)
            {
               
                find_actor.nextFrame_Cyc();
            }
            if (type != Data.Genius_owl)
            {
                find_actor.set_x(genius_x - Data.c_x + 40);
                find_actor.set_y(genius_y - Data.c_y + 65 - 44);
                find_actor.draw(gg, 0, 0);
            }
        }   
    }
    
    /**
     * Time of the last death from System.currentTimeMillis(), except for the literal 3 set at
     * construction and on a death during the warning.
     */
    long re_time = 3;//计算复活时间
        
    Actor find_actor;
  
    /**
     * Plays the appearing animation as a revival where the character died; on its last frame the
     * character returns to its start with no direction.
     */
    public void dead(Graphics gg)
    {
        /*画复活动画*/
        if(!m_canvas.ispause)
        {
            start_actor.nextFrame_Cyc();      
            
        }
        
        start_actor.set_x(genius_x-Data.c_x+40);
        start_actor.set_y(genius_y-Data.c_y+65);
        start_actor.draw(gg,0,0);
        // After the revival animation the character is parked at its start with dead set, so the
        // STATUS_GENIUS_DEAD branch in updata() stops calling this method until something clears dead.
        if(start_actor.is_nextFrame_toEnd())
        {
            // Clearing direct makes keepMove() stop moving the character until a new direction is
            // applied.
            direct = 0;
            isappear = 1;
            caution = true;
            dead = true;
            isdead = true;
            genius_x = start_x;
            genius_y = start_y;
            re_time = System.currentTimeMillis();        
        }
    }
    
    
   
    /**
     * Math.abs of a remainder by 4 yields 0 to 3, since the remainder lies between -3 and 3. A new
     * random request is made on every moving frame, but move() applies it only at a tile centre.
     */
    public void randomMove()
    {
        int temp = Math.abs(rd.nextInt() % 4);
    
        switch(temp)
        {
            case 0:                     
                moveUp();
            break;
            case 1:
                moveDown();
            break;
            case 2:
                moveLeft();                   
            break;
            case 3:
                moveRight();
            break;
            
        }
    }
    
    /**
     * Inside isAi() range, requests a step that reduces the distance to m_canvas.star. On a
     * diagonal it picks one of the two useful axes at random, and on a shared row or column it
     * takes the only useful one. At most one of the eight conditions holds, and none does when
     * both positions are equal; outside the range it wanders like the sheep.
     */
    public void aiMove(Graphics gg)
    {
        
        if(isAi())
        {
           
            if(m_canvas.star.genius_x - genius_x > 0 && m_canvas.star.genius_y- genius_y > 0)//人物右下方
            {
                if(Math.abs(rd.nextInt() % 2) == 0)
                {
                    moveDown();
                }
                else
                {
                    moveRight();
                }
            }
            if(m_canvas.star.genius_x- genius_x > 0 && m_canvas.star.genius_y- genius_y < 0)//右上方
            {
                if(Math.abs(rd.nextInt() % 2) == 0)
                {
                     moveUp();
                }
                else
                {
                    moveRight();
                }
            }
            if(m_canvas.star.genius_x- genius_x < 0 && m_canvas.star.genius_y- genius_y > 0)//左下方
            {
                if(Math.abs(rd.nextInt() % 2) == 0)
                {
                     moveDown();
                }
                else
                {
                    moveLeft();
                }
            }
            if(m_canvas.star.genius_x- genius_x < 0 && m_canvas.star.genius_y- genius_y < 0)//左上方
            {
                if(Math.abs(rd.nextInt() % 2) == 0)
                {
                    moveUp();
                }
                else
                {
                    moveLeft();
                }
            }
            if(m_canvas.star.genius_x- genius_x == 0 && m_canvas.star.genius_y- genius_y > 0)//正下方
            {
                moveDown();
            }
            if(m_canvas.star.genius_x- genius_x == 0 && m_canvas.star.genius_y- genius_y < 0)//正上方
            {
                moveUp();
            }
            if(m_canvas.star.genius_x- genius_x > 0 && m_canvas.star.genius_y- genius_y == 0)//正右方
            {
                moveRight();
            }
            if(m_canvas.star.genius_x- genius_x < 0 && m_canvas.star.genius_y- genius_y == 0)//正左方
            {
                moveLeft();
            }

        }
        else
        {
            randomMove();
        }
    }
    
    /**
     * Compares the squared distance with 8*32*32 = 8192 to avoid a square root, a range of about
     * 90 pixels. For example, offsets 60 and 60 give 7200, which is in range, while 64 and 64 give
     * exactly 8192, which is out of range.
     */
    public boolean isAi()
    {
         if(((m_canvas.star.genius_x - genius_x)*(m_canvas.star.genius_x - genius_x) + (m_canvas.star.genius_y - genius_y)*(m_canvas.star.genius_y - genius_y))< 8*32*32)
         {
            return true;
         }
         return false;
    }
    
    
    /**
     * Besides the four requests, this also clears the canvas's isdialoghelp flag, so every request
     * and every applied turn resets it.
     */
    public void allfalse()
    {
        m_canvas.isdialoghelp = false;
        UP = false;
        DOWN = false;
        LEFT = false;
        RIGHT = false;
    }
    
    public void moveUp()
    {
        allfalse();
        UP = true;
    }
    
    public void moveDown()
    {
        allfalse();
        DOWN = true;
    }
    
    public void moveLeft()
    {
        allfalse();
        LEFT = true;
    }
    
    public void moveRight()
    {
        allfalse();
        RIGHT = true;
    }
    
    
   
    /**
     *          
     *          角色所在格子, 判定角色是否站立在空位
     * 
     */
    
    public int getTileIndex()
    {
        // Row-major index of the tile under the character, e.g. column 3 and row 2 with Data.n_x =
        // 10 give 23. It is -1 when the position lies outside 0..map_width or 0..map_height; the
        // index is computed first but returned only after that check.
        int m = genius_x / Data.tile_width ;
        int n = genius_y / Data.tile_height;      
        int s = n*Data.n_x + m;         
        
        if(genius_x < 0 || genius_x > Data.map_width||genius_y < 0 ||genius_y > Data.map_height)
        { 
            return -1;
        }
        return s;
    }
   
    /**
     * True when the character is off solid ground: more than half a tile outside the map, on a
     * column or row beyond the grid, on a hole tile of type 6 to 11 while the map is enabled, or
     * on a tile of type -1.
     */
    public boolean isBlank()
    {
        int m = genius_x / Data.tile_width ;
        int n = genius_y / Data.tile_height;  
        
        // Java integer division truncates toward zero, so small negative positions map to column
        // or row 0 and fall through to the tile checks below.
        if(genius_x <= -Data.half_tile_width || genius_x >= Data.map_width+Data.half_tile_width||genius_y <= -Data.half_tile_height ||genius_y >= Data.map_height+Data.half_tile_height)
        { 
            return true;
        }
        
        if(m < 0 || n < 0 )
        { 
            return true;
        }
        
        if(m > Data.n_x - 1 || n > Data.n_y - 1)
        {
            return true;
        }
        
        if ((m_canvas.map.map[m][n].type > 5 && m_canvas.map.map[m][n].type < 12 && !m_canvas.map.isdisable) == true)
        {
            return true;
        }
        
        if (m_canvas.map.map[m][n].type == -1)
        {
            return true;
        }
        
        return false;
    }
    
     /**
     * check relations with main character
     *  
     * 
     */   
    
    public boolean isfind()
    {
        // Contact means both axis offsets are below 12 pixels, a square box rather than a circle,
        // and it counts only while map.isnextgame() is false.
        if(Math.abs(genius_x - m_canvas.star.genius_x)<12 && Math.abs(genius_y - m_canvas.star.genius_y)<12&& !m_canvas.map.isnextgame())
        {
            return true;
        }
        return false;
    }
    
    /**
     * Runs after each step and sets this character's own status to DEAD on leaving valid ground;
     * the contact check afterwards also ends the character.
     */
    private void find()
    {
        if (type == Data.Genius_owl)
        {
            // The owl flies over any tile, so it only dies on leaving the area.
            if(genius_x <= 0 || genius_y <= 0)
            {
                status = Data.STATUS_GENIUS_DEAD;
            }
            if(genius_x > Data.map_width + 40 ||genius_y >  Data.map_height+65)
            {
                status = Data.STATUS_GENIUS_DEAD;
            }
        }
        else
        {
            if (isBlank())
            {
                status = Data.STATUS_GENIUS_DEAD;
            }
        }
        
        if (isfind())
        {
            // With pentagram active the player gains 200 points and this character dies; otherwise
            // the player is caught (STATUS_GENIUS_FIND).
            if (m_canvas.star.pentagram)
            {
                // The two scores rise together by the same 200.
                Data.account += 200;
                Data.life_account += 200;
            }
            else
            {
                Data.star_status = Data.STATUS_GENIUS_FIND;
            }
           
            status = Data.STATUS_GENIUS_DEAD;
        }
    }
 
    
  
   
    /**
     * Draws the bolt 168 pixels (24*7) above the character, over the appearing animation, and
     * resets bolt animation 0 on every call. When the bolt ends, the shared flag is cleared, an
     * item may drop, and the character is parked at its start like any other death.
     */
    private void thunder(Graphics gg)//雷阵雨
    {
         thunder_actor.set_indexAnimate(0); //画雷阵雨动画
        if(!m_canvas.ispause)
        {                   
             thunder_actor.nextFrame_Cyc();
             start_actor.nextFrame_Cyc();   
        }
        
        thunder_actor.set_x(genius_x-Data.c_x+40);
        thunder_actor.set_y(genius_y-Data.c_y+65-24*7);
        thunder_actor.draw(gg,0,0);
        
        start_actor.set_x(genius_x-Data.c_x+40);
        start_actor.set_y(genius_y-Data.c_y+65);
        start_actor.draw(gg,0,0);
        if(thunder_actor.is_nextFrame_toEnd())
        {
            thunder = false;              
            // The literal 14 becomes the next status. addarticle() must run before the position
            // reset below, because it uses the strike location.
            status = 14;
            addarticle();              
            caution = true;
            dead = true;
            isdead = true;
            genius_x = start_x;
            genius_y = start_y;
         
            re_time = System.currentTimeMillis();
        }
    }    
    
    /**
     * Draws a roughly uniform 0 to 9 and shifts values below 4 up by 4, so the kind passed to
     * Article is 4 to 9. Kinds 4 to 7 are about twice as likely as 8 or 9; for example, a draw of
     * 2 becomes 6. The item goes to the top-left pixel of the tile under the character, and
     * nothing is added when map.isnull reports that tile or it lies outside the grid.
     */
    public void addarticle()//添加物品
    {
            int i;
        int random = Math.abs(rd.nextInt() % 10);
          
      
                    if(random < 4)
                    {
                        random += 4;
                    }

            i = genius_x / Data.tile_width;
            int j = genius_y / Data.tile_height;
            if (m_canvas.map.isnull(i, j) || i < 0 || j < 0 || i > Data.n_x - 1 || j > Data.n_y - 1)
            {

            }
            else
            {
                m_canvas.article.addElement(new Article(m_canvas,random,i*Data.tile_width,j*Data.tile_height));
            }
    
        
        
    }
   
    
    /**
     * Resets to the start point for another round. It keeps isappear as it is, rearms the warning
     * only when isappear is not 0, and clears the shared deadall and thunder flags for every
     * character.
     */
    public void initstartmoving()
    {
        genius_x = start_x;
        genius_y = start_y;
        if (isappear != 0)
        {
            caution = true;
        }
        // The rhinoceros leaves its charge: speed, animation and direction return to rest values,
        // and clearing ai and reloading time_rhinoceros below restart its countdown.
        if (type == Data.Genius_rhinoceros)
        {
             speed = 2;
             actor.set_indexAnimate(0);
             direct = 0;
        }
        
        isdead = false;
        dead = false;
        deadall = false;
        thunder = false;
        ai = false;
        status = Data.STATUS_GENIUS_START;
        time_rhinoceros = Data.time_rhinoceros;
    }
    
    /**
     * Full reset to the constructor state: isappear returns to the original appear value, and the
     * warning is turned off when that value is 0 but otherwise left as it is.
     */
    public void initstart()
    {
        
        genius_x = start_x;
        genius_y = start_y;
        isappear = start_isappear;
        if (isappear == 0)
        {
            caution = false;
        }
        if (type == Data.Genius_rhinoceros)
        {
             speed = 2;
             actor.set_indexAnimate(0);
             direct = 0;
        }
        
        isdead = false;
        dead = false;
        deadall = false;
        thunder = false;
        ai = false;
        status = Data.STATUS_GENIUS_START;
        time_rhinoceros = Data.time_rhinoceros;
    }
    
    /**
     * For the rhinoceros, true once it has lined up with the star and is waiting to charge; only
     * the init methods clear it.
     */
    boolean ai = false;
    /**
     * Time of the last countdown tick; its initial 0 makes the first tick happen on the first
     * waiting frame.
     */
    long pause_sprint;
    /**
     * Seconds left before the charge, decreased once per second by sprint().
     */
    int time_rhinoceros = Data.time_rhinoceros;
    /**
     * Works like aiMove while in range. When the star shares its row or column and the rhinoceros
     * sits on that line's tile centre, it faces the star, stops at speed 0 and locks ai. While
     * locked, it ticks the countdown and then charges at speed 6 in the locked direction, clearing
     * requests each frame before move() runs so that no turn is applied.
     */
    private void sprint()//犀牛
    {
        if (ai)
        {
            if (System.currentTimeMillis() - pause_sprint >= 1000)
            {
                time_rhinoceros--;
                pause_sprint = System.currentTimeMillis();
            }
            
            // For example, with time_rhinoceros at 3 the ticks come at about 0, 1 and 2 seconds
            // after locking, so the charge starts about 2 seconds in.
            if (time_rhinoceros <= 0)
            {
                speed = 6;
                allfalse();
            }
        }
        else if(isAi())
        {
           
            if(m_canvas.star.genius_x - genius_x > 0 && m_canvas.star.genius_y- genius_y > 0)//人物右下方
            {
                if(Math.abs(rd.nextInt() % 2) == 0)
                {
                    moveDown();
                }
                else
                {
                    moveRight();
                }
            }
            if(m_canvas.star.genius_x- genius_x > 0 && m_canvas.star.genius_y- genius_y < 0)//右上方
            {
                if(Math.abs(rd.nextInt() % 2) == 0)
                {
                     moveUp();
                }
                else
                {
                    moveRight();
                }
            }
            if(m_canvas.star.genius_x- genius_x < 0 && m_canvas.star.genius_y- genius_y > 0)//左下方
            {
                if(Math.abs(rd.nextInt() % 2) == 0)
                {
                     moveDown();
                }
                else
                {
                    moveLeft();
                }
            }
            if(m_canvas.star.genius_x- genius_x < 0 && m_canvas.star.genius_y- genius_y < 0)//左上方
            {
                if(Math.abs(rd.nextInt() % 2) == 0)
                {
                    moveUp();
                }
                else
                {
                    moveLeft();
                }
            }
            // Lining up also needs the rhinoceros on the centre line of its column or row, the
            // same rule move() uses, so the charge follows tile centres.
            if (m_canvas.star.genius_x - genius_x == 0 && m_canvas.star.genius_y- genius_y > 0 && genius_x%Data.tile_width == Data.half_tile_width)//正下方
            {
                moveDown();
                direct = 2;
                speed = 0;
                // Animation 3 is used for the downward charge, 4 for the upward one and 5 for the
                // sideways one, mirrored when facing right.
                actor.set_indexAnimate(3);
                ai = true;
            }
            if (m_canvas.star.genius_x - genius_x == 0 && m_canvas.star.genius_y- genius_y < 0 && genius_x%Data.tile_width == Data.half_tile_width)//正上方
            {
                moveUp();
                direct = 1;
                speed = 0;
                actor.set_indexAnimate(4);
                ai = true;
            }
            if (m_canvas.star.genius_x - genius_x > 0 && m_canvas.star.genius_y- genius_y == 0 && genius_y%Data.tile_height == Data.half_tile_height)//正右方
            {
                moveRight();
                direct = 4;
                speed = 0;
                actor.set_indexAnimate(5);
                actor.set_isFaceX(true);
                ai = true;
            }
            if (m_canvas.star.genius_x - genius_x < 0 && m_canvas.star.genius_y- genius_y == 0  && genius_y%Data.tile_height == Data.half_tile_height )//正左方
            {
                moveLeft();
                direct = 3;
                speed = 0;
                actor.set_indexAnimate(5);
                actor.set_isFaceX(false);
                ai = true;
            }
        }                
        else
        {
            randomMove();
        }
    }
    
        
    /**
     * Always shows shadow animation 3; only the bunny's shadow advances frames, and the others
     * hold one frame.
     */
    public void shadow(Graphics gg)//阴影动画
    {                
         shadow_actor.set_indexAnimate(3);
         
         if(type == Data.Genius_bunny && !m_canvas.ispause)
        {
              shadow_actor.nextFrame_Cyc();
         
        }
        shadow_actor.set_x(genius_x-Data.c_x+40);
        shadow_actor.set_y(genius_y-Data.c_y+65) ;
        shadow_actor.draw(gg,0,0);
    }
    
    public void test()
    {
            byte[] aa=null;
            aa=new byte[100];
            Data.n_x = 1;
    }
    
    /**
     * Enters the stopwatch pause unless the character is outside the grid or on a hole tile of
     * type 6 to 11 with the map enabled. Unlike isBlank(), a tile of type -1 still allows the
     * pause.
     */
    public void sandglass()//沙漏
    {
        int m = genius_x / Data.tile_width ;
        int n = genius_y / Data.tile_height;
        if(m < 0 || n < 0 )
        { 
            return;
        }
        
        if(m > Data.n_x - 1 || n > Data.n_y - 1)
        {
            return;
        }
        
        
        
        int type = m_canvas.map.map[m][n].type;
        if (type <= 5 || type >= 12 || m_canvas.map.isdisable)
         {
			  status = Data.STATUS_GENIUS_SANDGLASS;
        }        

    }
    
    /**
     * Calls sandglass() on every entry of m_canvas.genius regardless of its current status, so
     * only position and tile decide which characters pause.
     */
    public void stopall()//全部角色进入沙漏停止状态
    {
       for(int i = 0;i < m_canvas.genius.size(); i ++)
		{
            ((Genius)m_canvas.genius.elementAt(i)).sandglass();
        }    
    }
    
    /**
     * Sets every listed character to MOVING regardless of its current status; updata() does the
     * same per character once its 11-second stop ends.
     */
    public void stopallfalse()//全部角色恢复移动
    {
       for(int i = 0;i < m_canvas.genius.size(); i ++)
		{
            ((Genius)m_canvas.genius.elementAt(i)).status = Data.STATUS_GENIUS_MOVING;
        }    
    }
    
    /**
     * Chooses a flight direction only while direct is 0, from the map edge the owl stands on: the
     * left column flies right, the top row down, the right column left and the bottom row up.
     * Later checks need direct still 0, so a corner takes the first match; for example, column 0,
     * row 0 flies right. Off the edges the owl stays put, and once set the direction never changes
     * until find() ends the flight beyond the map.
     */
    private void owl()
    {
        int i = genius_x / Data.tile_width;
        int j = genius_y / Data.tile_height;
        if (i == 0 && direct == 0)//左边 向右
        {
            direct = 4;
            actor.set_isFaceX(true);
            actor.set_indexAnimate(2);
        }
        if (j == 0 && direct == 0)//上边 向下
        {                
            actor.set_indexAnimate(0);
            direct = 2;
        }
        if (i == Data.n_x - 1 && direct == 0)//右边 向左
        {                      
            actor.set_isFaceX(false);
            actor.set_indexAnimate(2);
            direct = 3;
           
        }
        if (j == Data.n_y - 1 && direct == 0)//下边 向上
        {
          
            actor.set_indexAnimate(1);
            direct = 1;
        }
    }
}
