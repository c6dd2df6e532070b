/*
 * Models one unit's combat stats and health. The constructor picks a shared per-type stat table
 * from the id. The four stat getters scale the first four entries of that table by the multiplier
 * and by the current health fraction. Health changes are either applied locally or, when the game
 * runs as multiplayer server, queued as text commands in SocketUtilities.StoredData. Reinforcement
 * restores health in steps sized by unit class and returns how much was added, while MNFR computes
 * the same amount without changing anything.
 */
package game.gameobject;

import game.engine.GameLevel;
import game.engine.SocketUtilities;

public class Unit
{
	//Unit ID
	public static final byte ID_MILITIA = 0;
	public static final byte ID_INFANTRY = 1;
	public static final byte ID_GARRISON = 2;
	public static final byte ID_DAS = 3;
	public static final byte ID_MECHANIZED_INFANTRY = 4;
	public static final byte ID_MECHANIZED_GARRISON = 5;
	public static final byte ID_MOTORIZED_INFANTRY = 6;
	public static final byte ID_MOTHERSHIP = 7;
	public static final byte ID_BATTLECRUISER = 8;
	public static final byte ID_DESTROYER = 9;
	public static final byte ID_GROUND_BOMBER = 10;
	//Tech ID
	public static final byte ID_MATHEMATICS = 11;
	public static final byte ID_PHYSICS = 12;
	public static final byte ID_COMPUTER = 13;
	public static final byte ID_METALLURGY = 14;
	public static final byte ID_CHEMISTRY = 15;
	public static final byte ID_MEDICINE = 16;
	public static final byte ID_BIOWEAPON = 17;
	//{INF_ATK, INF_DEF, SS_ATK, SS_DEF, COST, FOOD, METAL, GAS, TECH};
	public static final float[] MILITIA = {0.35f, 0.125f, 0.0f, 0.0125f, 10.0f, 25.0f, 5.0f, 150.0f, 0.0f};
	public static final float[] INFANTRY = {0.65f, 0.325f, 0.0f, 0.025f, 25.0f, 50.0f, 15.0f, 200.0f, 0.0f};
	public static final float[] GARRISON = {0.15f, 0.80f, 0.0f, 0.05f, 25.0f, 50.0f, 15.0f, 200.0f, 0.0f};
	public static final float[] DAS = {0.0f, 0.05f, 0.10f, 0.85f, 35f, 75.0f, 25.0f, 100.0f, 25.0f};
	public static final float[] MECHANIZED_INFANTRY = {0.80f, 0.50f, 0.0f, 0.10f, 50f, 150.0f, 35f, 250.0f, 35f};
	public static final float[] MECHANIZED_GARRISON = {0.20f, 0.95f, 0.0f, 0.25f, 50f, 150.0f, 35f, 250.0f, 35f};
	public static final float[] MOTORIZED_INFANTRY = {1.0f, 0.30f, 0.0f, 0.10f, 50f, 150.0f, 35f, 250.0f, 35f};
	public static final float[] BIOWEAPON = {1.0f, 0.0f, 0.0f, 0.0f, 50f, 150.0f, 250.0f, 100.0f, 10.0f};
	public static final float[] MOTHERSHIP = {0.70f, 0.50f, 1.30f, 0.80f, 375f, 500.0f, 500.0f, 150.0f, 500.0f};
	public static final float[] BATTLECRUISER = {0.10f, 0.0f, 0.70f, 0.10f, 75.0f, 200.0f, 200.0f, 50.0f, 250.0f};
	public static final float[] DESTROYER = {0.0f, 0.05f, 0.40f, 0.55f, 75.0f, 200.0f, 200.0f, 50.0f, 250.0f};
	public static final float[] GROUND_BOMBER = {0.80f, 0.0f, 0.10f, 0.10f, 75.0f, 200.0f, 200.0f, 50.0f, 250.0f};
	
	/**
	 * Base health steps for Reinforcement and MNFR: ids above 6 other than ID_BIOWEAPON use
	 * HEALTH_SPACESHIP, and all other ids use HEALTH_DIVISION.
	 */
	public static final float HEALTH_DIVISION = 10000.0f;
	public static final float HEALTH_SPACESHIP = 5000.0f;
	private byte id;
	private float[] unit_stat;
	private float health, health_max;
	private int multiplier;
	private byte mode; //0 for organic unit, 1 for AI unit
	private boolean nuke; //false for non-nuke unit, true for nuke unit
	private boolean in_army;
	
	/**
	 * Only the twelve ids that have a table set unit_stat, and any other id leaves it null.
	 * ID_BIOWEAPON sits among the tech ids with value 17 but still gets its own table here.
	 * in_army always starts false.
	 */
	public Unit(byte id, float health, float health_max, int multiplier, byte mode, boolean nuke)
	{
		this.id = id;
		if (id == ID_MILITIA)
			unit_stat = MILITIA;
		if (id == ID_INFANTRY)
			unit_stat = INFANTRY;
		if (id == ID_GARRISON)
			unit_stat = GARRISON;
		if (id == ID_DAS)
			unit_stat = DAS;
		if (id == ID_MECHANIZED_INFANTRY)
			unit_stat = MECHANIZED_INFANTRY;
		if (id == ID_MECHANIZED_GARRISON)
			unit_stat = MECHANIZED_GARRISON;
		if (id == ID_MOTORIZED_INFANTRY)
			unit_stat = MOTORIZED_INFANTRY;
		if (id == ID_BIOWEAPON)
			unit_stat = BIOWEAPON;
		if (id == ID_MOTHERSHIP)
			unit_stat = MOTHERSHIP;
		if (id == ID_BATTLECRUISER)
			unit_stat = BATTLECRUISER;
		if (id == ID_DESTROYER)
			unit_stat = DESTROYER;
		if (id == ID_GROUND_BOMBER)
			unit_stat = GROUND_BOMBER;
		this.multiplier = multiplier;
		this.health = health;
		this.health_max = health_max;
		this.mode = mode;
		this.nuke = nuke;
		this.in_army = false;
	}
	
	public byte GetID()
	{
		return id;
	}
	
	/**
	 * Outside server mode the value is applied at once. As server, this only appends a UNIT_HEALTH
	 * command with the army's name, this unit's index in that army and the health, ended by "/;",
	 * so local health is unchanged here. indexOf yields -1 if the unit is not in a's list.
	 */
	public void SetHealth(int health, Army a)
	{
		if (Game.GAME_MODE != Game.MULTI_SERVER)
			ExeSetHealth(health);
		else
		{
			SocketUtilities.StoredData += "UNIT_HEALTH " + GameLevel.GetName(a) + " " + a.GetUnits().indexOf(this) + " " + health + " " + "/;";
		}
	}
	
	public void ExeSetHealth(int health)
	{
		this.health = health;
	}
	
	public int GetHealth()
	{
		// Health is kept as a float and truncated toward zero here, as is the maximum in
		// GetMaxHealth.
		return (int)(health);
	}
	
	public int GetMaxHealth()
	{
		return (int)(health_max);
	}
	
	/**
	 * Example: INFANTRY with multiplier 100 at 5000 of 10000 health gives 0.65 × 100 × 0.5 = 32.5,
	 * returned as 32. The other three getters apply the same formula to entries 1 to 3.
	 */
	public int GetPersonalAttack()
	{
		return (int)((unit_stat[0] * multiplier) * (health / health_max));
	}

	public int GetPersonalDefense()
	{
		return (int)((unit_stat[1] * multiplier) * (health / health_max));
	}
	
	public int GetSpaceAttack()
	{
		return (int)((unit_stat[2] * multiplier) * (health / health_max));
	}
	
	public int GetSpaceDefense()
	{
		return (int)((unit_stat[3] * multiplier) * (health / health_max));
	}
	
	public boolean IsOrganic()
	{
		if (mode == 0)
			return true;
		else return false;
	}
	
	public void SetMode(byte mode)
	{
		this.mode = mode;
	}
	
	public boolean IsNuke()
	{
		return nuke;
	}
	
	public void SetNuke(boolean nuke)
	{
		this.nuke = nuke;
	}
	
	public boolean IsInArmy()
	{
		return in_army;
	}
	
	public void SetInArmy(boolean bool)
	{
		this.in_army = bool;
	}
	
	public int GetMultiplier()
	{
		return multiplier;
	}
	
	public void SetMultiplier(int multiplier)
	{
		this.multiplier = multiplier;
	}
	
	/**
	 * Adds ratio times the class step, truncated, and returns the amount actually added. Example:
	 * a destroyer at 4800 of 5000 with ratio 0.1 gets add 500. Since 5300 is not below 5000,
	 * health is capped at 5000 and 200 is returned. The comparisons use truncated integer health,
	 * so any fraction in health is dropped when it is reassigned.
	 */
	public int Reinforcement(float ratio)
	{
		if (GetID() > ID_MOTORIZED_INFANTRY && GetID() != ID_BIOWEAPON)
		{
			int add = (int)(ratio * HEALTH_SPACESHIP);
			int h = GetHealth() + add;
			if (h < GetMaxHealth())
			{
				health = h;
				return add;
			}
			else
			{
				int cost = GetMaxHealth() - GetHealth();
				health = GetMaxHealth();
				return cost;
			}
		}
		else
		{
			int add = (int)(ratio * HEALTH_DIVISION);
			int h = GetHealth() + add;
			if (h < GetMaxHealth())
			{
				health = h;
				return add;
			}
			else
			{
				int cost = GetMaxHealth() - GetHealth();
				health = GetMaxHealth();
				return cost;
			}
		}
	}
	
	/**
	 * Runs the same arithmetic as Reinforcement and returns the same amount, but never writes
	 * health, so it tells in advance what Reinforcement would add.
	 */
	public int MNFR(float ratio)
	{
		if (GetID() > ID_MOTORIZED_INFANTRY && GetID() != ID_BIOWEAPON)
		{
			int add = (int)(ratio * HEALTH_SPACESHIP);
			int h = GetHealth() + add;
			if (h < GetMaxHealth())
				return add;
			else
			{
				int cost = GetMaxHealth() - GetHealth();
				return cost;
			}
		}
		else
		{
			int add = (int)(ratio * HEALTH_DIVISION);
			int h = GetHealth() + add;
			if (h < GetMaxHealth())
				return add;
			else
			{
				int cost = GetMaxHealth() - GetHealth();
				return cost;
			}
		}
	}
	
	/**
	 * The copy resolves the same shared stat table from id, and its in_army flag is reset to false
	 * rather than copied.
	 */
	public Unit Clone()
	{
		return new Unit(id, health, health_max, multiplier, mode, nuke);
	}
}
