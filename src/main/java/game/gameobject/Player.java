/*
 * Holds one player's economy and research state, with per-species multipliers taken from a Species
 * lookup. Species maps a byte id to a name and a 19-entry stat array. SetSpecies copies each entry
 * into a matching field, so those fields stay fixed until SetSpecies is called again. InitNew
 * zeroes only the six research-progress counters and leaves the name, wealth, scientist counts and
 * species values as they were.
 */
package game.gameobject;

import game.engine.Color4i;

import java.util.ArrayList;

public class Player {

  protected String name;
  
  /**
   * Set only through SetSpecies and null until then.
   */
  protected Species species;
  protected int wealth;
  protected int science;
  protected int growth_efficiency;
  protected int industrial_efficiency;
  
  protected Color4i flag_1;
  protected Color4i flag_2;
  protected Color4i flag_3;
  
  public static final String WAR_DECLARATION = "WD";
  public static final String PEACE_PROPOSAL = "PP";
  protected ArrayList< Object > diplomatic_offer;
  
  public static final byte NEUTRAL = 0;
  public static final byte AT_WAR = 1;
  public static final byte PEACE = 2;
  
  /**
   * The t_ fields take stat entries 2 to 18 in declaration order, so t_income is entry 2 and
   * t_bioweapon is entry 18. That mapping exists only in SetSpecies, so a new stat needs both a
   * new array entry and a new line there.
   */
  protected int t_income;
  protected int t_science;
  protected int t_elec;
  protected int t_h20_02;
  protected int t_food;
  protected int t_raw;
  protected int t_metals;
  protected int t_metals_consumption;
  protected int t_manufactured;
  protected int t_hydrocarbon;
  protected int t_ship;
  protected int t_nuke;
  protected int t_unit_power;
  protected int t_ai_div;
  protected int t_space_drone;
  protected int t_reinforcement;
  protected int t_bioweapon;
  
  /**
   * Neither InitNew nor SetSpecies touches the scientist counts.
   */
  protected int math_scientist;
  protected int physics_scientist;
  protected int computer_scientist;
  protected int metal_scientist;
  protected int chemical_scientist;
  protected int medicin_scientist;
  
  protected int math_reached;
  protected int physics_reached;
  protected int computer_reached;
  protected int metal_reached;
  protected int chemical_reached;
  protected int medicin_reached;
  
  /**
   * Resets research progress only. It does not call SetSpecies, so the species-derived fields must
   * be set separately.
   */
  public void InitNew()
  {
    math_reached = 0;
    physics_reached = 0;
    computer_reached = 0;
    metal_reached = 0;
    chemical_reached = 0;
    medicin_reached = 0;
  }
  
  /**
   * Requires a Species built with a known id, because an unknown id leaves stat null and the first
   * read throws NullPointerException. Values are copied, so later edits to stat do not reach these
   * fields. For Shnykuts this gives growth_efficiency 50, industrial_efficiency 30, t_ship 700 and
   * t_ai_div 150.
   */
  public void SetSpecies(Species newSpecies)
  {
    species = newSpecies;
    growth_efficiency = species.stat[ 0 ];
    industrial_efficiency = species.stat[ 1 ];
    t_income = species.stat[ 2 ];
    t_science = species.stat[ 3 ];
    t_elec = species.stat[ 4 ];
    t_h20_02 = species.stat[ 5 ];
    t_food = species.stat[ 6 ];
    t_raw = species.stat[ 7 ];
    t_metals = species.stat[ 8 ];
    t_metals_consumption = species.stat[ 9 ];
    t_manufactured = species.stat[ 10 ];
    t_hydrocarbon = species.stat[ 11 ];
    t_ship = species.stat[ 12 ];
    t_nuke = species.stat[ 13 ];
    t_unit_power = species.stat[ 14 ];
    t_ai_div = species.stat[ 15 ];
    t_space_drone = species.stat[ 16 ];
    t_reinforcement = species.stat[ 17 ];
    t_bioweapon = species.stat[ 18 ];
  }
  
  /**
   * Species is an inner, non-static class, so creating one needs an enclosing Player instance.
   * Each Species also carries its own copies of the ten stat tables.
   */
  public class Species
  {
    /**
     * Ids 0 to 9 select the matching name and table in the constructor.
     */
    public static final byte Xochitlata = 0;
    public static final byte Lysdenlis = 1;
    public static final byte Shnykuts = 2;
    public static final byte Lâleog = 3;
    public static final byte Wahharadi = 4;
    public static final byte Alyasiminis = 5;
    public static final byte Edelweisser = 6;
    public static final byte Claurianol = 7;
    public static final byte Kamaladiann = 8;
    public static final byte Mugungwanam = 9;
    // 0 : growth_efficiency
    // 1 : industrial_efficiency
    private final int stat_Xochitlata[] = { 80, 50, 120, 70, 120, 120, 120, 100, 70, 130, 70, 100, 1000, 3, 500, 0, 0, 0, 0 };
    private final int stat_Lysdenlis[] = { 50, 70, 120, 120, 100, 70, 70, 70, 120, 100, 100, 70, 1000, 5, 500, 0, 0, 0, 0 };
    private final int stat_Shnykuts[] = { 50, 30, 70, 100, 120, 100, 120, 120, 70, 100, 100, 100, 700, 3, 500, 150, 0, 4, 0 };
    private final int stat_Lâleog[] = { 20, 50, 100, 70, 70, 100, 70, 120, 120, 100, 100, 120, 1000, 3, 750, 0, 0, 0, 500 };
    private final int stat_Wahharadi[] = { 20, 50, 120, 120, 100, 70, 70, 120, 100, 80, 100, 140, 1000, 1, 500, 0, 0, 0, 0 };
    private final int stat_Alyasiminis[] = { 50, 30, 70, 70, 100, 100, 100, 100, 100, 100, 100, 120, 1000, 3, 350, 0, 0, 8, 700 };
    private final int stat_Edelweisser[] = { 50, 90, 100, 70, 70, 70, 140, 100, 100, 100, 100, 70, 1000, 3, 650, 0, 0, 0, 0 };
    private final int stat_Claurianol[] = { 50, 70, 70, 70, 100, 100, 100, 100, 100, 160, 100, 100, 1300, 3, 950, 0, 0, 0, 0 };
    private final int stat_Kamaladiann[] = { 140, 10, 70, 120, 100, 100, 70, 100, 100, 100, 100, 100, 1000, 3, 500, 0, 0, 4, 0 };
    private final int stat_Mugungwanam[] = { 20, 110, 70, 100, 100, 70, 70, 100, 100, 100, 100, 100, 1000, 3, 500, 450, 0, 0, 0 };
    
    public byte id;
    public String name;
    /**
     * Refers to one of the tables above rather than a copy, so writes through stat change this
     * Species' own table.
     */
    public int[] stat;
    
    /**
     * The checks are separate ifs, and at most one matches because the ids are distinct. An id
     * outside 0 to 9 leaves both name and stat null.
     */
    public Species(byte id)
    {
      this.id = id;
      if (id == Xochitlata) { name = "Xochitlata"; stat = stat_Xochitlata; }
      if (id == Lysdenlis) { name = "Lysdenlis"; stat = stat_Lysdenlis; }
      if (id == Shnykuts) { name = "Shnykuts"; stat = stat_Shnykuts; }
      if (id == Lâleog) { name = "Lâleog"; stat = stat_Lâleog; }
      if (id == Wahharadi) { name = "Wahharadi"; stat = stat_Wahharadi; }
      if (id == Alyasiminis) { name = "Alyasiminis"; stat = stat_Alyasiminis; }
      if (id == Edelweisser) { name = "Edelweisser"; stat = stat_Edelweisser; }
      if (id == Claurianol) { name = "Claurianol"; stat = stat_Claurianol; }
      if (id == Kamaladiann) { name = "Kamaladiann"; stat = stat_Kamaladiann; }
      if (id == Mugungwanam) { name = "Mugungwanam"; stat = stat_Mugungwanam; }
    }
  }

}
