/*
 * Holds one trade offer between two planet surfaces: the proposing surface, the receiving surface,
 * a remaining duration and one signed amount per resource. Trade_Window builds these with each
 * amount multiplied by +1 or -1 from its supply/demand toggle. RemoveOneYear counts its calls and
 * lowers the duration by one on every second call.
 */
package game.gameobject;

public class Trade {
    protected Planet_Surface surface_a;
    protected Planet_Surface surface_b;
    protected int duration;
    /**
     * Calls to RemoveOneYear since the last decrement; it is always 0 or 1 between calls.
     */
    private int remove_year_asked;
    // Resources exchanged
    protected int wealth;
    protected int manpower;
    protected int energy;
    protected int water;
    protected int food;
    protected int consumer_good;
    protected int raws;
    protected int metals;
    protected int hydrocarbon;
    protected int gemstone;
    /**
     * Create trade object
     * @param surface_a   Surface that propose the trade
     * @param surface_b   Surface that receives the offer
     * @param energy      Energy offered / demanded
     */
    public Trade(Planet_Surface surface_a, Planet_Surface surface_b, int duration, int wealth, int manpower,
                 int energy, int water, int food, int consumer_good, int raws, int metals, int hydrocarbon,
                 int gemstone) {
        this.surface_a = surface_a;
        this.surface_b = surface_b;
        this.remove_year_asked = 0;
        this.duration = duration;
        this.wealth = wealth;
        this.manpower = manpower;
        this.energy = energy;
        this.water = water;
        this.food = food;
        this.consumer_good = consumer_good;
        this.raws = raws;
        this.metals = metals;
        this.hydrocarbon = hydrocarbon;
        this.gemstone = gemstone;
    }
    /**
     * Remove one year from duration
     */
    public void RemoveOneYear() {
        this.remove_year_asked++;
        // Two calls make one year, e.g. a duration of 5 needs two calls to become 4, and the
        // counter goes back to 0.
        if(this.remove_year_asked == 2) {
            this.duration--;
            this.remove_year_asked = 0;
        }
    }
}
