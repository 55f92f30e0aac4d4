/*
 * Holds game tuning values as public static fields, plus three level-keyed lookup tables that
 * other code reads, and may overwrite, through the class name. Scalar fields get their values at
 * class initialization. The static block then fills levelXpTable, which is created at its
 * declaration, and creates and fills levelCostTable and levelRewardTable. Class initialization
 * completes before any outside access, so readers see the tables already filled. No field is
 * final, so a value changed at run time is what every reader sees from then on.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.utils.ObjectMap;

public class GameBalance {
    /**
     * 250 is also the highest level key in each of the three tables below.
     */
    public static int maxStatValue = 250;
    public static String waterPistolId = "water_pistol";

    public static int waterPistolPrice = 3000;
    public static float critChance = 0.75f;
    public static float dodgeChance = 0.20f;

    public static int ammoCapacity = 50;
    public static float reloadSeconds = 5f;
    public static int grenadeStock = 50;
    public static float rocketCooldown = 1f;
    public static int shotgunStock = 50;
    public static float slowFactor = 0.7f;
    /**
     * A float literal widened to double, so the stored value is about 0.699999988 rather than 0.7.
     * A comparison against the double literal 0.7 sees it as smaller.
     */
    public static double slowThreshold = 0.7f;

    public static int startingHealth = 100;
    public static int startingLives = 1;
    public static int startingCredits = 5;
    public static int startingKeys = 5;
    public static int startingPets = 2;
    public static int startingBullets = 10;
    public static int startingBombs = 5;
    public static int startingShields = 10;
    public static int startingRevives = 2;
    public static int startingTokens = 10;
    public static int startingSpeed = 5;
    public static long goldCap = 50_000_000L;
    public static int dashCooldown = 15;
    public static int armorMaxLevel = 2;
    public static int jumpCost = 20;

    public static int upgradeStepA = 5;
    public static int upgradeStepB = 20;
    public static int upgradeStepC = 2;
    public static int upgradeStepD = 20;

    public static float knockbackForce = 9f;
    public static float stunDuration = 0.5f;
    public static float gravityScale = 0.3f;
    public static float friction = 0.3f;
    public static int noTargetId = 9999;

    public static long diamondCap = 10_000L;
    /**
     * Widened from the float literal 1.10f, the stored double is about 1.100000024.
     */
    public static double speedMultiplier = 1.10f;
    public static int bossHealth = 20;
    public static int bossDamage = 30;
    public static int bossSpeed = 50;
    public static int bossTimer = 5;
    public static int comboCount = 1;
    public static int rewardMultiplier = 100;
    public static float jumpHeight = 0.7f;
    public static int cooldownUnit = 1;

    public static int maxEnemies = 10;
    public static int spawnRate = 5;

    public static int enemyHealth = 40;
    public static int enemyDamage = 40;
    public static int waveSize = 11;
    public static int scoreBonus = 100;
    public static int timeBonus = 150;
    public static int coinDrop = 9;
    public static int gemDrop = 16;
    public static int keyDrop = 3;
    public static int expDrop = 6;

    public static float critMultiplier = 1.0f;
    public static float hitMultiplier = 2.0f;
    public static float splashMultiplier = 1.5f;
    public static float pierceFactor = 20f;

    // Level tables: level -> value
    public static ObjectMap<Integer, Integer> levelXpTable = new ObjectMap<>();
    /**
     * The tables map a sparse set of level keys to values. ObjectMap.get returns null for a level
     * that is not a key, such as 3. A caller unboxing that result to int gets a
     * NullPointerException unless it first maps the level to a key or uses get(key, defaultValue).
     */
    public static ObjectMap<Integer, Integer> levelCostTable;
    public static ObjectMap<Integer, Integer> levelRewardTable;

    /**
     * Every member is static, so an instance made with this empty constructor holds no state of
     * its own.
     */
    public GameBalance() {
    }

    static {
        // Keys go 1, then steps of 5 to 100 with no 45, then steps of 10 from 110 to 250, so 105
        // is absent as well. The cost and reward tables do have 45 and 105, so a level can be
        // found in one table and missing here. From level 25 (40,000) onward, each key adds
        // 10,000, ending at 330,000 for level 250.
        levelXpTable.put(1, 500);
        levelXpTable.put(5, 2000);
        levelXpTable.put(10, 7000);
        levelXpTable.put(15, 15000);
        levelXpTable.put(20, 30000);
        levelXpTable.put(25, 40000);
        levelXpTable.put(30, 50000);
        levelXpTable.put(35, 60000);
        levelXpTable.put(40, 70000);
        levelXpTable.put(50, 80000);
        levelXpTable.put(55, 90000);
        levelXpTable.put(60, 100000);
        levelXpTable.put(65, 110000);
        levelXpTable.put(70, 120000);
        levelXpTable.put(75, 130000);
        levelXpTable.put(80, 140000);
        levelXpTable.put(85, 150000);
        levelXpTable.put(90, 160000);
        levelXpTable.put(95, 170000);
        levelXpTable.put(100, 180000);
        levelXpTable.put(110, 190000);
        levelXpTable.put(120, 200000);
        levelXpTable.put(130, 210000);
        levelXpTable.put(140, 220000);
        levelXpTable.put(150, 230000);
        levelXpTable.put(160, 240000);
        levelXpTable.put(170, 250000);
        levelXpTable.put(180, 260000);
        levelXpTable.put(190, 270000);
        levelXpTable.put(200, 280000);
        levelXpTable.put(210, 290000);
        levelXpTable.put(220, 300000);
        levelXpTable.put(230, 310000);
        levelXpTable.put(240, 320000);
        levelXpTable.put(250, 330000);

        // Cost rises by 50 per key, from 150 at level 1 to 1950 at level 250; for example, level
        // 20 costs 350.
        levelCostTable = new ObjectMap<>();
        levelCostTable.put(1, 150);
        levelCostTable.put(5, 200);
        levelCostTable.put(10, 250);
        levelCostTable.put(15, 300);
        levelCostTable.put(20, 350);
        levelCostTable.put(25, 400);
        levelCostTable.put(30, 450);
        levelCostTable.put(35, 500);
        levelCostTable.put(40, 550);
        levelCostTable.put(45, 600);
        levelCostTable.put(50, 650);
        levelCostTable.put(55, 700);
        levelCostTable.put(60, 750);
        levelCostTable.put(65, 800);
        levelCostTable.put(70, 850);
        levelCostTable.put(75, 900);
        levelCostTable.put(80, 950);
        levelCostTable.put(85, 1000);
        levelCostTable.put(90, 1050);
        levelCostTable.put(95, 1100);
        levelCostTable.put(100, 1150);
        levelCostTable.put(105, 1200);
        levelCostTable.put(110, 1250);
        levelCostTable.put(120, 1300);
        levelCostTable.put(130, 1350);
        levelCostTable.put(140, 1400);
        levelCostTable.put(150, 1450);
        levelCostTable.put(160, 1500);
        levelCostTable.put(170, 1550);
        levelCostTable.put(180, 1600);
        levelCostTable.put(190, 1650);
        levelCostTable.put(200, 1700);
        levelCostTable.put(210, 1750);
        levelCostTable.put(220, 1800);
        levelCostTable.put(230, 1850);
        levelCostTable.put(240, 1900);
        levelCostTable.put(250, 1950);

        // Reward rises by 20 per key, from 10 at level 1 to 720 at level 250. The one smaller step
        // is from 85 to 90, which goes from 350 to 360.
        levelRewardTable = new ObjectMap<>();
        levelRewardTable.put(1, 10);
        levelRewardTable.put(5, 30);
        levelRewardTable.put(10, 50);
        levelRewardTable.put(15, 70);
        levelRewardTable.put(20, 90);
        levelRewardTable.put(25, 110);
        levelRewardTable.put(30, 130);
        levelRewardTable.put(35, 150);
        levelRewardTable.put(40, 170);
        levelRewardTable.put(45, 190);
        levelRewardTable.put(50, 210);
        levelRewardTable.put(55, 230);
        levelRewardTable.put(60, 250);
        levelRewardTable.put(65, 270);
        levelRewardTable.put(70, 290);
        levelRewardTable.put(75, 310);
        levelRewardTable.put(80, 330);
        levelRewardTable.put(85, 350);
        levelRewardTable.put(90, 360);
        levelRewardTable.put(95, 380);
        levelRewardTable.put(100, 400);
        levelRewardTable.put(105, 420);
        levelRewardTable.put(110, 440);
        levelRewardTable.put(120, 460);
        levelRewardTable.put(130, 480);
        levelRewardTable.put(140, 500);
        levelRewardTable.put(150, 520);
        levelRewardTable.put(160, 540);
        levelRewardTable.put(170, 560);
        levelRewardTable.put(180, 580);
        levelRewardTable.put(190, 600);
        levelRewardTable.put(200, 620);
        levelRewardTable.put(210, 640);
        levelRewardTable.put(220, 660);
        levelRewardTable.put(230, 680);
        levelRewardTable.put(240, 700);
        levelRewardTable.put(250, 720);
    }
}
