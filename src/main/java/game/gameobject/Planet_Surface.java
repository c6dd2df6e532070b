/*
 * Builds and simulates one planet surface: a terrain mesh made from seeded Perlin noise, a
 * construction grid that records where things may be built, and a yearly economy. GenerateSurface
 * must run before any construction-grid method, because it allocates the grid and fills it from
 * the terrain heights. Each year, YearUpdate runs UpdateResources on owned surfaces. That sums
 * trade and building flows into the d_ fields, spends last year's production speeds on queued
 * units, applies the deltas to stocks and to the owner's wealth and science, then buys on the
 * market to cover negative stocks. Trades are shared objects held in both partners' lists and age
 * once per partner update.
 */
package game.gameobject;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.GenerateNoise;
import game.engine.Light;
import game.engine.MathUtilities;
import game.engine.SocketUtilities;
import game.engine.Vector2f;
import game.engine.Vector3f;
import game.engine.Vertex;
import game.engine.gameobject.Mesh;
import game.settings.Graphics;

import java.util.ArrayList;

public class Planet_Surface extends Mesh
{
    /**
     * Shared surface of size 0 with id -1 and no generated terrain. Its name stays null because
     * create_surface is false. YearUpdate treats it as a trade partner whose own update never ages
     * trades.
     */
    public static final Planet_Surface      GAEA            = new Planet_Surface(0, new Color4i(255, 255, 255, 255), false, -1);
    public static final String              GAEA_TEXT       = "Gaea";
    /**
     * Number of terrain cells per unit of size along each axis, so a size of 10 gives a 40 by 40
     * cell grid.
     */
    public static final float               CHUNK_SIZE      = 4f;
    public static final int                 NOISE_OCTAVE    = 7;
    /**
     * Scale applied to each noise sample to turn it into a vertex height before rounding and
     * clamping.
     */
    public static final float               K_HEIGHT        = 20f;
    /**
     * Serves as the floor of the height clamp and as the water test. After clamping, a corner is
     * water exactly when its height equals this value.
     */
    public static final float               WATER_HEIGHT    = 8.75f;
    /**
     * Corners above WATER_HEIGHT and at or below this value get SAND_COLOR. Higher corners get the
     * surface color.
     */
    public static final float               SAND_HEIGHT     = 9.5f;
    public static final float               GRASS_HEIGHT    = 9.75f;
    public static final float               MAX_HEIGHT      = 10f;
    /**
     * Amount added to the water stock for every corner that ends up as water, so one fully flooded
     * cell adds 4 × 10 = 40.
     */
    public static final float               CUBE_WATER      = MAX_HEIGHT;
    public static final Color4i             WATER_COLOR     = new Color4i(20, 000, 170, 255);
    public static final Color4i             SAND_COLOR      = new Color4i(239, 228, 176, 255);
    /**
     * Health lost per unit of building volume each year by the building types that damage it. A 2
     * × 3 × 4 building (volume 24) removes 24 × 3.25e-6 = 7.8e-5.
     */
    public static final float               HEALTH_RATIO    = 3.25e-6f;
    
    public int                              id;
    /**
     * -1 means unowned. YearUpdate skips resource updates for such a surface, and UpdateResources
     * looks up the owner through Game.GetPlayer.
     */
    private int                             owner;
    private String                          name;
    private int                             size;
    private Color4i                         color;
    public Light                            light;
    
    /**
     * Indexed [x][z], with one cell per terrain quad. It is N by N, where N is size × CHUNK_SIZE,
     * and holds one of the four codes below. It stays null until GenerateSurface runs.
     */
    private byte[][]                        contruction_matrix;
    public static final byte                UNABLE          = 0;        // unable to construction
    public static final byte                ENABLE          = 1;        // able to construct
    public static final byte                ROAD            = 2;        // road position
    public static final byte                OCCUPY          = 3;        // occupy by another Building
    
    /**
     * Objects placed on this surface. SetPlanetRender toggles their visibility together with the
     * mesh, and UpdateResources reads the buildings.
     */
    public ArrayList<Building>              building;
    public ArrayList<Road>                  roads;
    public ArrayList<Platform>              platform;
    public ArrayList<Trade>                 trades;
    
    /**
     * Seed last passed to GenerateSurface, so the same terrain can be rebuilt from it.
     */
    public int                              seed;
    /**
     * Stocks. Income and science are replaced each year by that year's flow, while the other
     * resources accumulate their deltas.
     */
    protected float                         income;
    protected float                         science;
    protected float                         manpower;
    protected float                         energy;
    protected float                         dioxygen;
    protected float                         water;
    protected float                         food;
    protected float                         raws;
    protected float                         consumer_good;
    protected float                         metals;
    protected float                         hydrocarbon;
    protected float                         gemstone;
    protected float                         health;
    /**
     * Net change computed by the last UpdateResources run. They are zeroed at its start, so they
     * always describe a single year.
     */
    protected float                         d_income;
    protected float                         d_science;
    protected float                         d_manpower;
    protected float                         d_energy;
    protected float                         d_dioxygen;
    protected float                         d_water;
    protected float                         d_food;
    protected float                         d_raws;
    protected float                         d_consumer_goods;
    protected float                         d_metals;
    protected float                         d_hydrocarbon;
    protected float                         d_gemstone;
    protected float                         d_scientist;
    protected float                         d_division;
    protected float                         d_spaceship;
    protected float                         d_nuclear;
    /**
     * True only when the matching delta of the last year was strictly positive. A zero change
     * counts as no gain.
     */
    protected boolean                       manpower_gain;
    protected boolean                       energy_gain;
    protected boolean                       dioxygen_gain;
    protected boolean                       water_gain;
    protected boolean                       food_gain;
    protected boolean                       raws_gain;
    protected boolean                       consumer_goods_gain;
    protected boolean                       metals_gain;
    protected boolean                       hydrocarbon_gain;
    protected boolean                       gemstone_gain;
    /**
     * Production capacity copied from the last year's d_scientist, d_division, d_spaceship and
     * d_nuclear. The next UpdateResources spends it on queued units.
     */
    protected float                         scientist_speed;
    protected float                         division_speed;
    protected float                         spaceship_speed;
    protected float                         nuclear_speed;
    /**
     * Queue of unit orders as Object arrays, laid out as described in UpdateResources. Each array
     * is removed by identity once its unit is built.
     */
    protected ArrayList<Object[]>           unit_production_list;
    /**
     * Units produced by the queue accumulate here and are never removed by this code.
     */
    protected ArrayList<Unit>               unit_created;
    
    /**
     * When false, Start builds no terrain and the constructor assigns no name.
     */
    private boolean                         create_surface;
    
    /**
     * Sets up empty lists and a hidden light, and configures the mesh to draw quads with the plain
     * quad texture and default shader. No terrain is built here; Start or a direct call to
     * GenerateSurface does that.
     */
    public Planet_Surface(int size, Color4i color, boolean create_surface, int id)
    {
        this.id = id;
        this.create_surface = create_surface;
        owner = -1;
        // Only surfaces that will get terrain receive a random name. Others keep null until
        // SetName is called.
        if (this.create_surface) {name = GenerateRandomName();}
        this.size = size;
        this.color = color;
        trades = new ArrayList<Trade>();
        building = new ArrayList<Building>();
        roads = new ArrayList<Road>();
        platform = new ArrayList<Platform>();
        unit_created = new ArrayList<Unit>();
        unit_production_list = new ArrayList<Object[]>();
        Position = new Vector3f(0, 0, 0);
        // The light starts above the center of the surface (size / 2 on x and z) at height 5.
        // Update moves it along a circle while the player is on this surface.
        light = new Light(new Vector3f(size / 2f, 5, size / 2f), new Color4i(255, 255, 255, 255), 1.25f, size * 1.75f);
        light.SetRender(false);
        SetRenderingMode(RENDER_QUADS);
        SetTexture(Graphics.Get("PLAIN_QUAD"));
        SetShader("default");
        SetScale(new Vector3f(0.25f, 0.25f, 0.25f));
    }
    /**
     * Generates terrain once with a random seed, but only for surfaces created with create_surface
     * set.
     */
    @Override
    public void Start()
    {
        if (create_surface)
        {
            // Math.random() × 1000000 truncates to 0 through 999999, so the seed ranges from
            // -500000 to 499999.
            GenerateSurface((int) (Math.random() * 1000000) - 500000);
        }
    }
    /**
     * Runs while the game is on; it only manages this surface's light in the level.
     */
    @Override
    public void Update()
    {
        if (Game.ON_PLANET != null && Game.ON_PLANET.GetSurface().equals(this))
        {
            // The light orbits the surface center at radius size and height 5, completing one turn
            // per unit of game time because only the fractional part is used. At time 0.25 the
            // angle is π/2, so with size 10 the light sits at x = 5 and z = 15.
            light.SetPosition(new Vector3f(size / 2f + (float)(Math.cos(((Game.GetTime()) % 1f) * Math.PI * 2) * size), 5, size / 2f + (float)Math.sin(((Game.GetTime()) % 1f) * Math.PI * 2) * size));
            // The light is keyed by this object's level name plus "_light", so the same key is
            // re-registered each call and removed in the else branch.
            GameLevel.SetLight(GameLevel.GetName(this) + "_light", light);
        }
        else
        {
            GameLevel.DeleteLight(GameLevel.GetName(this) + "_light");
        }
    }
    /**
     * Rebuilds the whole mesh and the construction grid from the seed. Each cell becomes a
     * separate quad whose four corner heights come from the noise grid. Any mesh data and grid
     * contents from an earlier call are discarded.
     */
    public void GenerateSurface(int seed)
    {
        this.seed = seed;
        // Clearing first lets GenerateSurface be called again without stacking a second terrain
        // onto the mesh.
        GetVertices().clear();
        GetIndices().clear();
        // The water stock is recomputed from the terrain below, so the terrain sets the starting
        // water amount that UpdateResources later adds to.
        water = 0;
        
        float[][] base_noise;
        float[][] perlin_noise;
        float h0, h1, h2, h3;                                                                       // h0-3: height of four corner vertices | c0-3: color
        // The noise grid is one sample larger than the cell grid on each axis, because cell (x, z)
        // also reads its corners at x + 1 and z + 1.
        base_noise = GenerateNoise.Base((int) (size * CHUNK_SIZE) + 1, (int) (size * CHUNK_SIZE) + 1, seed);
        perlin_noise = GenerateNoise.PerlinNoise(base_noise, NOISE_OCTAVE);
        contruction_matrix = new byte[(int) (size * CHUNK_SIZE)][(int) (size * CHUNK_SIZE)];
        for (int x = 0; x < size * CHUNK_SIZE; x++)
        {
            for (int z = 0; z < size * CHUNK_SIZE; z++)
            {
                // Corners go counter-clockwise in x and z: h0 at (x, z), h1 at (x + 1, z), h2 at
                // (x + 1, z + 1) and h3 at (x, z + 1). They match the vertex order added below.
                h0 = MathUtilities.Round(perlin_noise[x][z] * K_HEIGHT, 0.25f);
                h1 = MathUtilities.Round(perlin_noise[x+1][z] * K_HEIGHT, 0.25f);
                h2 = MathUtilities.Round(perlin_noise[x+1][z+1] * K_HEIGHT, 0.25f);
                h3 = MathUtilities.Round(perlin_noise[x][z+1] * K_HEIGHT, 0.25f);
                
                // After these clamps every height lies between 8.75 and 10, so a scaled height of
                // 12 becomes 10 and one of 7 becomes 8.75.
                if (h0 > MAX_HEIGHT) {h0 = MAX_HEIGHT;}
                if (h0 < WATER_HEIGHT) {h0 = WATER_HEIGHT;}
                if (h1 > MAX_HEIGHT) {h1 = MAX_HEIGHT;}
                if (h1 < WATER_HEIGHT) {h1 = WATER_HEIGHT;}
                if (h2 > MAX_HEIGHT) {h2 = MAX_HEIGHT;}
                if (h2 < WATER_HEIGHT) {h2 = WATER_HEIGHT;}
                if (h3 > MAX_HEIGHT) {h3 = MAX_HEIGHT;}
                if (h3 < WATER_HEIGHT) {h3 = WATER_HEIGHT;}
                // Only cells whose four corners all reach the 10 ceiling, meaning flat plateau
                // cells, start buildable. Every other cell starts UNABLE.
                if (h0 == MAX_HEIGHT && h1 == MAX_HEIGHT && h2 == MAX_HEIGHT && h3 == MAX_HEIGHT) {contruction_matrix[x][z] = ENABLE;}
                else {contruction_matrix[x][z] = UNABLE;}
                
                Color4i c0;
                // Since heights were clamped to at least WATER_HEIGHT, the final else only catches
                // heights exactly at 8.75. For example, 9.25 gives sand and 9.75 gives the surface
                // color.
                if (h0 > SAND_HEIGHT) {c0 = color;}
                else  if (h0 > WATER_HEIGHT) {c0 = SAND_COLOR;}
                else  {c0 = WATER_COLOR; water += CUBE_WATER;}  
                Color4i c1;
                if (h1 > SAND_HEIGHT) {c1 = color;}
                else  if (h1 > WATER_HEIGHT){c1 = SAND_COLOR;}
                else  {c1 = WATER_COLOR; water += CUBE_WATER;}  
                Color4i c2;
                if (h2 > SAND_HEIGHT) {c2 = color;}
                else  if (h2 > WATER_HEIGHT){c2 = SAND_COLOR;}
                else  {c2 = WATER_COLOR; water += CUBE_WATER;}
                Color4i c3;
                if (h3 > SAND_HEIGHT) {c3 = color;}
                else  if (h3 > WATER_HEIGHT){c3 = SAND_COLOR;}
                else  {c3 = WATER_COLOR; water += CUBE_WATER;}
                // Four vertices are added per cell with no sharing between neighbors, so cell
                // number k uses vertex indices 4k to 4k + 3. All normals point straight up
                // regardless of slope.
                AddVertex(new Vertex(new Vector3f(x, h0, z), c0, new Vector2f(0, 0), new Vector3f(0, 1, 0)));
                AddVertex(new Vertex(new Vector3f(x + 1, h1, z), c1, new Vector2f(1, 0), new Vector3f(0, 1, 0)));
                AddVertex(new Vertex(new Vector3f(x + 1, h2, z + 1), c2, new Vector2f(1, 1), new Vector3f(0, 1, 0)));
                AddVertex(new Vertex(new Vector3f(x, h3, z + 1), c3, new Vector2f(0, 1), new Vector3f(0, 1, 0)));
            }
        }
        // Each vertex index is passed in order to SetNextVertex before Generate is called,
        // matching the four-per-cell layout used in quad rendering mode.
        for (int i = 0; i < GetVertices().size(); i++)
        {
            SetNextVertex(i);
        }
        Generate();
        SetRender(true);
    }
    /**
     * Plain list bookkeeping. Removal uses ArrayList.remove(Object), so it removes the first equal
     * element and does nothing if there is none.
     */
    public void AddBuilding (Building b) {building.add(b);}
    public void AddRoad (Road r) {roads.add(r);}
    public void AddPlatform (Platform p) {platform.add(p);}
    public void RemoveRoad (Road r) {roads.remove(r);}
    public void RemoveBuilding (Building b) {building.remove(b);}
    public void RemovePlatform (Platform p) {platform.remove(p);}
    /**
     * Returns the live grid rather than a copy, so writes through it change what the other grid
     * methods see.
     */
    public byte[][] GetConstructionMatrix() {return contruction_matrix;}
    /**
     * Checks that a width by lenght footprint at (x, z) stays strictly inside the grid. Index 0 is
     * rejected, and the footprint cannot reach the last index. With N = 40, x = 1 and width = 38
     * pass (cells 1 to 38), while width = 39 fails.
     */
    public boolean InConstructionMatrix(int x, int z, int width, int lenght)
    {
        if (x > 0 && z > 0 && x + width < (int) (size * CHUNK_SIZE) && z + lenght < (int) (size * CHUNK_SIZE))
        {
            return true;
        }
        return false;
    } 
    /**
     * Writes id into every cell of the footprint without any bounds check. Callers must validate
     * the footprint first, for instance with InConstructionMatrix, or an out-of-range cell throws
     * ArrayIndexOutOfBoundsException.
     */
    public void FillMatrix(byte id, int x, int z, int width, int lenght)
    {
        for (int i = 0; i < width; i++)
        {
            for (int j = 0; j < lenght; j++)
            {
                contruction_matrix[x + i][z + j] = id;
            }
        }
    }
    /**
     * True when every cell of the footprint holds id. It scans the whole rectangle without
     * stopping early, and a width or lenght of 0 returns true. It has no bounds checks, so the
     * footprint must already be inside the grid.
     */
    public boolean MatrixIsFilledWith(byte id, int x, int z, int width, int lenght)
    {
        boolean filled = true;
        for (int i = 0; i < width; i++)
        {
            for (int j = 0; j < lenght; j++)
            {
                if (contruction_matrix[x + i][z + j] != id)
                {
                    filled = false;
                }
            }
        }
        return filled;
    }
    /**
     * Scans the footprint enlarged by one cell on every side, interior included, and returns true
     * if any scanned cell holds id. Cells at index 0 or at N and beyond are skipped instead of
     * read, so footprints touching the edge do not throw.
     */
    public boolean HaveIDinExtBorder(byte id, int x, int z, int width, int lenght)
    {
        byte read;
        boolean true_for_one = false;
        for (int i = -1; i < width + 1; i++)
        {
            for (int j = -1; j < lenght + 1; j++)
            {
                if (x + i > 0 && z + j > 0 && x + i< (int) (size * CHUNK_SIZE) && z + j < (int) (size * CHUNK_SIZE))
                {
                    read = contruction_matrix[x + i][z + j];
                    if (read == id)
                    {
                        true_for_one = true;
                    }
                }
            }
        }
        return true_for_one;
    }
    public void DailyUpdate() 
    {
        
    }
    /**
     * Ages every trade held by this surface and drops the expired ones from both partners.
     * Resource bookkeeping runs first and only when the surface has an owner.
     */
    public void YearUpdate()
    {
        if (owner != -1) {UpdateResources();}
        // Expired trades are collected first and removed after the loop, because removing from
        // trades while iterating it would throw ConcurrentModificationException.
        ArrayList<Trade> trades_to_delete = new ArrayList<Trade>();
        for (Trade t : trades)
        {
            t.RemoveOneYear();
            // a year takes both sides' updates, and Gaea has none
            if (t.surface_a == GAEA || t.surface_b == GAEA) {t.RemoveOneYear();}
            // Only an exact 0 expires a trade. A trade that skips past 0, for example when aged
            // twice from a duration of 1 by the Gaea rule, is not collected.
            if (t.duration == 0)
            {
                trades_to_delete.add(t);
            }
        }
        // A trade sits in both partners' lists, so it is removed from each. Removing from a list
        // that no longer holds it does nothing.
        for (Trade t : trades_to_delete)
        {
            t.surface_a.trades.remove(t);
            t.surface_b.trades.remove(t);
        }
    }
    /**
     * Computes one year of economy in a fixed order: reset deltas, add trade flows, add building
     * flows, spend production capacity on queued units, build finished units, apply deltas to
     * stocks and the owner, buy to cover deficits, then clamp health. The owner must be a valid
     * player id, since Game.GetPlayer(owner) is read throughout.
     */
    private void UpdateResources()
    {
        d_income = 0;
        d_science = 0;
        d_manpower = 0;
        d_energy = 0;
        d_dioxygen = 0; 
        d_water = 0;
        d_food = 0;
        d_raws = 0;
        d_consumer_goods = 0;
        d_metals = 0;
        d_hydrocarbon = 0;
        d_gemstone = 0;
        d_scientist = 0;
        d_division = 0;
        d_spaceship = 0;
        d_nuclear = 0;

        // Unit budgets use last year's speeds because the speed fields are only overwritten near
        // the end of this method. Buildings added this year add capacity only from the next year
        // onward.
        float d_science_pp = scientist_speed;
        float d_div_pp = division_speed;
        float d_ss_pp = spaceship_speed;  
        float d_nuke_pp = nuclear_speed; 
        
        float vol;  // volume of the building
        float gro;  // growth efficiency
        float eff;    // industrial_efficiency
        
        // Resource exchanges from trades
        for (Trade t : trades)
        {
            // The trade's amounts flow toward surface_a, and every other holder pays them. A
            // positive t.food therefore raises food here when this is surface_a and lowers it on
            // the partner.
            if (t.surface_a == this)
            {
                d_income += t.wealth;
                d_manpower += t.manpower;
                d_energy += t.energy;
                d_water += t.water;
                d_food += t.food;
                d_raws += t.raws;
                d_consumer_goods += t.consumer_good;
                d_metals += t.metals;
                d_hydrocarbon += t.hydrocarbon;
                d_gemstone += t.gemstone;
            }
            else
            {   
                d_income -= t.wealth;
                d_manpower -= t.manpower;
                d_energy -= t.energy;
                d_water -= t.water;
                d_food -= t.food;
                d_raws -= t.raws;
                d_consumer_goods -= t.consumer_good;
                d_metals -= t.metals;
                d_hydrocarbon -= t.hydrocarbon; 
                d_gemstone -= t.gemstone;
            }
        }
        
        for (Building b : building)
        {
            // Output and upkeep scale with the building's box volume x × y × z, so a 2 × 3 × 4
            // building counts as 24.
            vol = b.GetSize().x * b.GetSize().y * b.GetSize().z;
            // The player's efficiencies are stored as percentages, so 80 becomes a factor of 0.8.
            gro = Game.GetPlayer(owner).growth_efficiency / 100f;
            eff = Game.GetPlayer(owner).industrial_efficiency / 100f;
            // Each building type below adds its product and subtracts its upkeep only when
            // installed. Installed types are not exclusive checks, but each building has one id,
            // so at most one block applies to it.
            if (b.GetID() == Building.Habitation && b.IsInstalled())
            {
                d_manpower += vol * gro * Building.PRODUCTION_RATIO;
                d_income += vol * Building.PRODUCTION_RATIO * MathUtilities.IntToPercent(Game.GetPlayer(owner).t_income);
                d_energy -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_water -= vol * Building.CONSUMPTION_RATIO;
                d_food -= vol * Building.CONSUMPTION_RATIO;
                d_consumer_goods -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_raws -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_gemstone -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
            }
            if (b.GetID() == Building.Power_plant && b.IsInstalled())
            {
                d_energy += vol * Building.PRODUCTION_RATIO * MathUtilities.IntToPercent(Game.GetPlayer(owner).t_elec);
                d_dioxygen -= vol * Building.CONSUMPTION_RATIO;
                d_income -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_hydrocarbon -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
            }
            if (b.GetID() == Building.Dioxygen && b.IsInstalled())
            {
                d_dioxygen += vol * Building.PRODUCTION_RATIO * MathUtilities.IntToPercent(Game.GetPlayer(owner).t_h20_02);
                d_energy -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_income -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                // Health drops while the loop runs, so buildings later in the list multiply their
                // output by an already reduced health.
                health -= vol * HEALTH_RATIO;
            }
            if (b.GetID() == Building.Water_ps && b.IsInstalled())
            {
                // Water, raw materials, hydrocarbons, food and factory goods scale with health. A
                // health of 0 zeroes these outputs, while the final clamp keeps health at 0.25 or
                // more after each run.
                d_water += vol * Building.PRODUCTION_RATIO * MathUtilities.IntToPercent(Game.GetPlayer(owner).t_h20_02) * health;
                d_energy -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_income -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                health -= vol * HEALTH_RATIO;
            }
            if (b.GetID() == Building.Exploitation && b.IsInstalled())
            {
                d_raws += vol * Building.PRODUCTION_RATIO * MathUtilities.IntToPercent(Game.GetPlayer(owner).t_raw) * health;
                d_energy -= vol * Building.CONSUMPTION_RATIO;
                d_water -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_manpower -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_income -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                health -= vol * HEALTH_RATIO;
            }
            if (b.GetID() == Building.Derrick && b.IsInstalled())
            {
                d_hydrocarbon += vol * Building.PRODUCTION_RATIO * MathUtilities.IntToPercent(Game.GetPlayer(owner).t_hydrocarbon) * health;
                d_energy -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_water -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_manpower -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_income -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                health -= vol * HEALTH_RATIO;
            }
            if (b.GetID() == Building.Greenhouse && b.IsInstalled())
            {
                d_food += vol * Building.PRODUCTION_RATIO * MathUtilities.IntToPercent(Game.GetPlayer(owner).t_food) * health;
                d_water -= vol * Building.CONSUMPTION_RATIO;
                d_energy -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_manpower -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_income -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                health -= vol * HEALTH_RATIO;
            }
            if (b.GetID() == Building.Factory && b.IsInstalled())
            {
                // Factories use industrial efficiency and produce three goods with rising powers
                // of PRODUCTION_RATIO. Gemstones do not depend on any player trait.
                d_consumer_goods += vol * Building.PRODUCTION_RATIO * eff * MathUtilities.IntToPercent(Game.GetPlayer(owner).t_manufactured) * health;
                d_metals += vol * Building.PRODUCTION_RATIO * Building.PRODUCTION_RATIO * eff * MathUtilities.IntToPercent(Game.GetPlayer(owner).t_metals) * health;
                d_gemstone += vol * Building.PRODUCTION_RATIO * Building.PRODUCTION_RATIO * Building.PRODUCTION_RATIO * eff * health;
                d_raws -= vol * Building.CONSUMPTION_RATIO;
                d_dioxygen -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_energy -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_water -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_manpower -= vol * Building.CONSUMPTION_RATIO;
                d_income -= vol * Building.CONSUMPTION_RATIO;
            }
            if (b.GetID() == Building.Laboratory && b.IsInstalled())
            {
                d_science += vol * Building.PRODUCTION_RATIO * MathUtilities.IntToPercent(Game.GetPlayer(owner).t_science);
                d_metals -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * MathUtilities.IntToPercent(Game.GetPlayer(owner).t_metals_consumption);
                d_raws -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_energy -= vol * Building.CONSUMPTION_RATIO;
                d_water -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_manpower -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_income -= vol * Building.CONSUMPTION_RATIO;
            }
            if (b.GetID() == Building.University && b.IsInstalled())
            {
                d_scientist += vol * Building.PRODUCTION_RATIO;
                d_energy -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_manpower -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_income -= vol * Building.CONSUMPTION_RATIO;
            }
            if (b.GetID() == Building.Barrack && b.IsInstalled())
            {
                d_division += vol * Building.PRODUCTION_RATIO;
                d_energy -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_manpower -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_food -= vol * Building.CONSUMPTION_RATIO;
                d_income -= vol * Building.CONSUMPTION_RATIO;
            }
            if (b.GetID() == Building.Spatioport && b.IsInstalled())
            {
                d_spaceship += vol * Building.PRODUCTION_RATIO;
                d_energy -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_manpower -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_income -= vol * Building.CONSUMPTION_RATIO;
            }
            // Nuclear output and upkeep grow with volume squared, so a volume-24 reactor gives 576
            // times the cubed ratio in energy. Its nuclear capacity grows linearly, adding 24.
            if (b.GetID() == Building.Nuclear && b.IsInstalled())
            {
                d_nuclear += vol;
                d_energy += vol * vol * Building.PRODUCTION_RATIO * Building.PRODUCTION_RATIO * Building.PRODUCTION_RATIO;
                d_manpower -= vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_income -= vol * vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
                d_water -= vol * vol * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO * Building.CONSUMPTION_RATIO;
            }
        }
        
        // unit_to_create holds indices into unit_production_list. The list is only shrunk after
        // all units are built, which keeps these indices valid.
        ArrayList<Integer> unit_to_create = new ArrayList<Integer>();
        ArrayList<Object[]> unit_to_remove_from_list = new ArrayList<Object[]>();
        
        // Production entry layout: [0] type, [1] crew kind, [2] nuclear, [3] steps needed, [4] speed cost, [5] wealth, [6] manpower, [7] metals, [8] steps done
        for (int i = 0; i < unit_production_list.size(); i++)
        {
            // Check if the unit can be payed
            boolean funded = false;
            // The first matching branch decides which budget pays. Non-nuclear ground types (below
            // ID_MOTHERSHIP, or ID_BIOWEAPON) use the division budget. Non-nuclear ships from
            // ID_MOTHERSHIP up to ID_MATHEMATICS use the spaceship budget. Any nuclear type below
            // ID_MATHEMATICS uses the nuclear budget, and types from ID_MATHEMATICS up use the
            // science budget. Budgets are spent in queue order, so an entry too expensive this
            // year is skipped while a cheaper one after it can still be funded. The entry must
            // hold a Byte at [0] and [1], a Boolean at [2] and Integers from [3] on, or the casts
            // throw.
            if (((byte) unit_production_list.get(i)[0] < Unit.ID_MOTHERSHIP || (byte) unit_production_list.get(i)[0] == Unit.ID_BIOWEAPON) && (boolean) unit_production_list.get(i)[2] == false && (int) unit_production_list.get(i)[4] <= d_div_pp)
            {
                d_div_pp -= (int) unit_production_list.get(i)[4];
                funded = true;
            }
            else if ((byte) unit_production_list.get(i)[0] >= Unit.ID_MOTHERSHIP && (byte) unit_production_list.get(i)[0] < Unit.ID_MATHEMATICS && (boolean) unit_production_list.get(i)[2] == false && (int) unit_production_list.get(i)[4] <= d_ss_pp)
            {
                d_ss_pp -= (int) unit_production_list.get(i)[4];
                funded = true;
            }
            else if ((byte) unit_production_list.get(i)[0] < Unit.ID_MATHEMATICS && (boolean) unit_production_list.get(i)[2] == true && (int) unit_production_list.get(i)[4] <= d_nuke_pp)
            {
                d_nuke_pp -= (int) unit_production_list.get(i)[4];
                funded = true;
            }
            else if ((byte) unit_production_list.get(i)[0] >= Unit.ID_MATHEMATICS && (int) unit_production_list.get(i)[4] <= d_science_pp)
            {
                d_science_pp -= (int) unit_production_list.get(i)[4];
                funded = true;
            }
            
            // A funded entry advances only if the owner's wealth plus this year's income covers
            // its wealth cost. Otherwise the capacity is still spent but no step is counted.
            if (funded)
            {
                // Check if the country can buy/produce the base unit cost
                if (Game.GetPlayer(owner).wealth + d_income - (int) unit_production_list.get(i)[5] >= 0)
                {
                    d_income -= (int) unit_production_list.get(i)[5];
                    d_manpower -= (int) unit_production_list.get(i)[6];
                    d_metals -= (int) unit_production_list.get(i)[7];
                    // The step count is stored back as a boxed Integer in the same array, so
                    // progress survives to later years.
                    unit_production_list.get(i)[8] = (int) unit_production_list.get(i)[8] + 1;
                }
                // Completion is checked whenever the entry was funded. An entry needing 3 steps
                // finishes in the third paid year.
                if ((int) unit_production_list.get(i)[8] >= (int) unit_production_list.get(i)[3])
                {
                    unit_to_create.add(i);
                    unit_to_remove_from_list.add(unit_production_list.get(i));
                }
            }
        }
        
        // Builds the finished units. The creation branch depends on type and nuclear flag, and the
        // crew kind at [1] chooses between the organic and AI strength traits.
        for (int i : unit_to_create)
        {
            // && binds tighter than ||, so this reads as (ship type that is not a bioweapon) or
            // nuclear. Plain ground divisions fall to the final else.
            if ((byte) unit_production_list.get(i)[0] >= Unit.ID_MOTHERSHIP && (byte) unit_production_list.get(i)[0] != Unit.ID_BIOWEAPON || (boolean) unit_production_list.get(i)[2] == true)
            {
                // Non-nuclear ships take spaceship health and the ship or drone strength trait.
                if ((byte) unit_production_list.get(i)[0] < Unit.ID_MATHEMATICS && (boolean) unit_production_list.get(i)[2] == false)
                {
                    if ((byte) unit_production_list.get(i)[1] == UnitFormation_Window.ORGANIC)
                    {
                        unit_created.add(new Unit((byte) unit_production_list.get(i)[0], Unit.HEALTH_SPACESHIP, Unit.HEALTH_SPACESHIP, Game.GetPlayer(owner).t_ship, UnitFormation_Window.ORGANIC, false));
                    }
                    else
                    {
                        unit_created.add(new Unit((byte) unit_production_list.get(i)[0], Unit.HEALTH_SPACESHIP, Unit.HEALTH_SPACESHIP, Game.GetPlayer(owner).t_space_drone, UnitFormation_Window.AI, false));
                    }  
                }
                else if ((byte) unit_production_list.get(i)[0] < Unit.ID_MATHEMATICS && (boolean) unit_production_list.get(i)[2] == true)
                {
                    // Nuclear ships and nuclear ground units multiply their base strength trait by
                    // the player's nuclear factor. Nuclear ground units keep division health.
                    if ((byte) unit_production_list.get(i)[0] >= Unit.ID_MOTHERSHIP && (byte) unit_production_list.get(i)[0] != Unit.ID_BIOWEAPON)
                    {
                        if ((byte) unit_production_list.get(i)[1] == UnitFormation_Window.ORGANIC)
                        {
                            unit_created.add(new Unit((byte) unit_production_list.get(i)[0], Unit.HEALTH_SPACESHIP, Unit.HEALTH_SPACESHIP, Game.GetPlayer(owner).t_ship * Game.GetPlayer(owner).t_nuke, UnitFormation_Window.ORGANIC, true));
                        }
                        else
                        {
                            unit_created.add(new Unit((byte) unit_production_list.get(i)[0], Unit.HEALTH_SPACESHIP, Unit.HEALTH_SPACESHIP, Game.GetPlayer(owner).t_space_drone * Game.GetPlayer(owner).t_nuke, UnitFormation_Window.AI, true));
                        }  
                    }
                    else
                    {
                        if ((byte) unit_production_list.get(i)[1] == UnitFormation_Window.ORGANIC)
                        {
                            unit_created.add(new Unit((byte) unit_production_list.get(i)[0], Unit.HEALTH_DIVISION, Unit.HEALTH_DIVISION, Game.GetPlayer(owner).t_unit_power * Game.GetPlayer(owner).t_nuke, UnitFormation_Window.ORGANIC, true));
                        }
                        else
                        {
                            unit_created.add(new Unit((byte) unit_production_list.get(i)[0], Unit.HEALTH_DIVISION, Unit.HEALTH_DIVISION, Game.GetPlayer(owner).t_ai_div * Game.GetPlayer(owner).t_nuke, UnitFormation_Window.AI, true));
                        }
                    }
                }
                else
                {
                    // The remaining types from ID_MATHEMATICS up add a scientist instead of a
                    // unit. In single player the counter is raised directly. In multiplayer a text
                    // command such as "ADD_SCIENTIST 2 PHYS /;" is queued for the network instead.
                    String data = "ADD_SCIENTIST " + owner + " ";
                    if ((byte) unit_production_list.get(i)[0] == Unit.ID_MATHEMATICS)
                    {
                        if (Game.GAME_MODE == Game.MULTI_SERVER || Game.GAME_MODE == Game.MULTI_CLIENT)
                        {
                            data += "MATH /;";
                        }
                        else
                        {
                            Game.GetPlayer(owner).math_scientist += 1;
                        }
                    }
                    if ((byte) unit_production_list.get(i)[0] == Unit.ID_PHYSICS)
                    {
                        if (Game.GAME_MODE == Game.MULTI_SERVER || Game.GAME_MODE == Game.MULTI_CLIENT)
                        {
                            data += "PHYS /;";
                        }
                        else
                        {
                            Game.GetPlayer(owner).physics_scientist += 1;
                        }
                    }
                    if ((byte) unit_production_list.get(i)[0] == Unit.ID_COMPUTER)
                    {
                        if (Game.GAME_MODE == Game.MULTI_SERVER || Game.GAME_MODE == Game.MULTI_CLIENT)
                        {
                            data += "COM /;";
                        }
                        else
                        {
                            Game.GetPlayer(owner).computer_scientist += 1;
                        }
                    }
                    if ((byte) unit_production_list.get(i)[0] == Unit.ID_METALLURGY)
                    {
                        if (Game.GAME_MODE == Game.MULTI_SERVER || Game.GAME_MODE == Game.MULTI_CLIENT)
                        {
                            data += "METAL /;";
                        }
                        else
                        {
                            Game.GetPlayer(owner).metal_scientist += 1;
                        }
                    }
                    if ((byte) unit_production_list.get(i)[0] == Unit.ID_CHEMISTRY)
                    {
                        if (Game.GAME_MODE == Game.MULTI_SERVER || Game.GAME_MODE == Game.MULTI_CLIENT)
                        {
                            data += "CHE /;";
                        }
                        else
                        {
                            Game.GetPlayer(owner).chemical_scientist += 1;
                        }
                    }
                    if ((byte) unit_production_list.get(i)[0] == Unit.ID_MEDICINE)
                    {
                        if (Game.GAME_MODE == Game.MULTI_SERVER || Game.GAME_MODE == Game.MULTI_CLIENT)
                        {
                            data += "MED /;";
                        }
                        else
                        {
                            Game.GetPlayer(owner).medicin_scientist += 1;
                        }
                    }
                    // Only the server appends to StoredData and only the client queues a send. In
                    // single player the built string is simply dropped.
                    if (Game.GAME_MODE == Game.MULTI_SERVER)
                    {
                        SocketUtilities.StoredData += data;
                    }
                    if (Game.GAME_MODE == Game.MULTI_CLIENT)
                    {
                        SocketUtilities.AddToClientSend(data);
                    }
                }
            }
            else
            {   
                // Non-nuclear ground divisions get division health and the organic or AI division
                // strength.
                if ((byte) unit_production_list.get(i)[1] == UnitFormation_Window.ORGANIC)
                {
                    unit_created.add(new Unit((byte) unit_production_list.get(i)[0], Unit.HEALTH_DIVISION, Unit.HEALTH_DIVISION, Game.GetPlayer(owner).t_unit_power, UnitFormation_Window.ORGANIC, false));
                }
                else
                {
                    unit_created.add(new Unit((byte) unit_production_list.get(i)[0], Unit.HEALTH_DIVISION, Unit.HEALTH_DIVISION, Game.GetPlayer(owner).t_ai_div, UnitFormation_Window.AI, false));
                }  
            }
        }
        
        unit_to_create.clear();
        // ArrayList.remove(Object) compares arrays by identity, so exactly the finished entries
        // are removed even if another order has equal contents.
        for (Object[] o : unit_to_remove_from_list)
        {
            unit_production_list.remove(o);
        }
        
        // Flags are cleared first, so a resource that stopped growing shows no gain this year.
        manpower_gain = false;
        energy_gain = false;
        dioxygen_gain = false;
        water_gain = false;
        food_gain = false;
        raws_gain = false;
        consumer_goods_gain = false;
        metals_gain = false;
        hydrocarbon_gain = false;
        gemstone_gain = false;
        
        if (d_manpower > 0) {manpower_gain = true;}
        if (d_energy > 0) {energy_gain = true;}
        if (d_dioxygen > 0) {dioxygen_gain = true;}
        if (d_water > 0) {water_gain = true;}
        if (d_food > 0) {food_gain = true;}
        if (d_raws > 0) {raws_gain = true;}
        if (d_consumer_goods > 0) {consumer_goods_gain = true;}
        if (d_metals > 0) {metals_gain = true;}
        if (d_hydrocarbon > 0) {hydrocarbon_gain = true;}
        if (d_gemstone > 0) {gemstone_gain = true;}
        
        // Flows are replaced while stocks accumulate. The new speeds become next year's unit
        // budgets.
        income = d_income;
        science = d_science;
        scientist_speed = d_scientist;
        division_speed = d_division;
        spaceship_speed = d_spaceship;
        nuclear_speed = d_nuclear;
        manpower += d_manpower;
        energy += d_energy;
        dioxygen += d_dioxygen;
        water += d_water;
        food += d_food;
        raws += d_raws;
        consumer_good += d_consumer_goods;
        metals += d_metals;
        hydrocarbon += d_hydrocarbon;
        gemstone += d_gemstone;
     
        // The owner's wealth and science receive this surface's net income and science, including
        // what unit orders and trades cost.
        Game.GetPlayer(owner).wealth += income;
        Game.GetPlayer(owner).science += science;
        
        // Buy on the market for every 1000 missing units of a resource
        for (int i = 0; i > manpower; i -= Game.IM_QUANTITY)
            {Market_Window.Buy(Market_Window.manpower_id, this, Game.DEFICIT_MALUS);}
        // Each loop buys once per IM_QUANTITY step of deficit, rounding up. With a step of 1000,
        // energy at -2500 buys three times (i at 0, -1000 and -2000). The step must be positive or
        // the loop never ends, and the bound re-reads the stock field on every pass.
        for (int i = 0; i > energy; i -= Game.IM_QUANTITY)
            {Market_Window.Buy(Market_Window.energy_id, this, Game.DEFICIT_MALUS);}
        for (int i = 0; i > dioxygen; i -= Game.IM_QUANTITY)
            {Market_Window.Buy(Market_Window.dioxygen_id, this, Game.DEFICIT_MALUS);}
        for (int i = 0; i > water; i -= Game.IM_QUANTITY)
            {Market_Window.Buy(Market_Window.water_id, this, Game.DEFICIT_MALUS);}
        for (int i = 0; i > food; i -= Game.IM_QUANTITY)
            {Market_Window.Buy(Market_Window.food_id, this, Game.DEFICIT_MALUS);}
        for (int i = 0; i > raws; i -= Game.IM_QUANTITY)
            {Market_Window.Buy(Market_Window.raws_id, this, Game.DEFICIT_MALUS);}
        for (int i = 0; i > consumer_good; i -= Game.IM_QUANTITY)
            {Market_Window.Buy(Market_Window.consumer_goods_id, this, Game.DEFICIT_MALUS);}
        for (int i = 0; i > metals; i -= Game.IM_QUANTITY)
            {Market_Window.Buy(Market_Window.metals_id, this, Game.DEFICIT_MALUS);}
        for (int i = 0; i > hydrocarbon; i -= Game.IM_QUANTITY)
            {Market_Window.Buy(Market_Window.hydrocarbon_id, this, Game.DEFICIT_MALUS);}
        for (int i = 0; i > gemstone; i -= Game.IM_QUANTITY)
            {Market_Window.Buy(Market_Window.gemstone_id, this, Game.DEFICIT_MALUS);}
        
        // Health (damage produce by running facilities) never drops below 0.25
        if (health < 0.25f) {health = 0.25f;}
    }
    /**
     * Shows or hides the surface mesh, every building, road and platform on it, and its light
     * together.
     */
    public void SetPlanetRender(boolean bool)
    {
        Render = bool;
        for (Building b : building)
        {
            b.Render = bool;
        }
        for (Road r : roads)
        {
            r.Render = bool;
        }
        for (Platform p : platform)
        {
            p.Render = bool;
        }
        light.SetRender(bool);
    }
    public int GetOwner() {return owner;}
    public void SetName(String name) {this.name = name;}
    public String GetName() {return name;}
    public void SetOwner(int owner) {this.owner = owner;}
    public void AddTrade(Trade t) {trades.add(t);}
    public ArrayList<Trade> GetTrade() {return trades;}
    /**
     * Builds a random name of 1 to 4 syllables, each a vowel and a consonant in a fixed order
     * chosen once per name, giving 2 to 8 letters.
     */
    public static String GenerateRandomName()
    {
        String[] vowel = {"a", "e", "i", "o", "u", "y"};
        String[] consonant = {"b", "c", "d", "f", "g", "h", "j", "k", "l", "m", "n", "p", "q", "r", "s", "t", "v", "w", "x", "z"};
        String[] vowel_maj = {"A", "E", "I", "O", "U", "Y"};
        String[] consonant_maj = {"B", "C", "D", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "V", "W", "X", "Z"};
        double random = Math.random();
        boolean vowel_first;
        // Values above 0.5 put the vowel first in every syllable. Otherwise the consonant comes
        // first.
        if (random > 0.5) {vowel_first = true;} else {vowel_first = false;}
        
        // Math.random() × 4 + 1 truncates to 1 through 4.
        int s_number = (int) (Math.random() * 4 + 1); // number of syllables
        String name = "";
        int v, c;
        for (int i = 0; i < s_number; i++)
        {
            v = (int) (Math.random() * 6);
            c = (int) (Math.random() * 20);
            if (vowel_first)
            {
               name += vowel[v] + consonant[c];
               // On the first syllable the name is still empty, so this assignment replaces the
               // lowercase pair with its capitalized form, for example "Ca" followed later by
               // lowercase syllables.
               if (i == 0) {name = vowel_maj[v] + consonant[c];}
            }
            else
            {
               name += consonant[c] + vowel[v];
               if (i == 0) {name = consonant_maj[c] + vowel[v];}
            }
        }
        return name;
    }
    public int GetSize() {return size;}
    @Override
    public void GUI() {}
}
