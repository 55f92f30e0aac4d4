/*
 * Holds the relative asset paths as public static strings, built by concatenation. There are four
 * base directories, six skeleton subfolders built from skeletonsDir, and music, sound and shader
 * files built from their directory fields. All values are set once when the class initializes, so
 * other code reads them through the class name with no instance. Only the folder and file name
 * live here; whether a file exists is settled only when some loader opens it. The skin path is a
 * plain literal and uses none of the directory fields.
 */
package com.bradario.dungeon.hud;

/**
 * No field is final, so any code may reassign one at run time. A path already built from another
 * field keeps the value it got at class initialization and does not follow such a change.
 */
public class AssetPaths {

    //    directories
    public static String skeletonsDir = "skeletons/", musicDir = "music/", soundsDir = "sounds/",
    shadersDir = "shaders/";

    /**
     * Static initializers run in textual order, so skeletonsDir must stay declared above these
     * lines; here fxDir becomes "skeletons/fx/". Each base directory ends in a slash, so a name
     * can be appended with no separator.
     */
    public static String fxDir = skeletonsDir + "fx/";
    public static String heroDir = skeletonsDir + "hero/";
    public static String monsterDir = skeletonsDir + "monster/";
    public static String otherDir = skeletonsDir + "other/";
    public static String petDir = skeletonsDir + "pet/";
    public static String weaponDir = skeletonsDir + "weapon/";

    //    music
    public static String electroRockMusic =musicDir+ "electro_rock.ogg";
    /**
     * Music paths follow the same pattern: "music/" plus "forest_birds.ogg" gives
     * "music/forest_birds.ogg".
     */
    public static String forestBirdsMusic =musicDir+ "forest_birds.ogg";
    public static String trololoMusic =musicDir+ "trololo.ogg";



    //    sounds
    public static String explosionSound =soundsDir+ "explosion.ogg";
    /**
     * Each sound entry is soundsDir plus a fixed .ogg name, so grenadeShootSound is
     * "sounds/grenade_shoot.ogg". File names don't always mirror field names, as headshotSound
     * points to headshot_my_short.ogg, so read the string rather than deriving it from the field.
     */
    public static String grenadeShootSound =soundsDir+ "grenade_shoot.ogg";
    public static String magnumShootSound =soundsDir+ "magnum_shoot.ogg";
    public static String gunReloadSound =soundsDir+ "gun_reload.ogg";
    public static String rocketShootSound =soundsDir+ "rocket_shoot.ogg";
    public static String gettingDamageSound =soundsDir+ "getting_damage.ogg";
    public static String lightingSound =soundsDir+ "lighting.ogg";
    public static String collectSound =soundsDir+ "collect.ogg";
    public static String levelUpSound =soundsDir+ "levelup.ogg";
    public static String headshotSound =soundsDir+ "headshot_my_short.ogg";
    public static String laughSound =soundsDir+ "laugh.ogg";
    public static String bossKillSound =soundsDir+ "bosskill.ogg";
    public static String buySound =soundsDir+ "buy.ogg";
    public static String cantBuySound =soundsDir+ "cant_buy.ogg";
    public static String openWindowSound =soundsDir+ "open_window.ogg";
    public static String laserSound =soundsDir+ "laser.ogg";
    public static String minigunCutSound =soundsDir+ "minigun_cut.ogg";
    public static String shotgunCutSound =soundsDir+ "shotgun_cut.ogg";
    public static String sniperCutSound =soundsDir+ "sniper_cut.ogg";
    public static String firegunCutSound =soundsDir+ "firegun_cut.ogg";
    public static String autorifleCutSound =soundsDir+ "autorifle_cut.ogg";
    public static String autorifleICutSound =soundsDir+ "autorifle_i_cut.ogg";
    public static String bowShotSound =soundsDir+ "bow_shot.ogg";
    public static String lolheadSound =soundsDir+ "lolhead.ogg";
    public static String ponySound =soundsDir+ "pony.ogg";
    public static String hummerAttackSound =soundsDir+ "hummer_attack.ogg";
    public static String wingsSound =soundsDir+ "wings.ogg";
    public static String baronLaserSound =soundsDir+ "baron_laser.ogg";
    public static String baronPuffSound =soundsDir+ "baron_puff.ogg";
    public static String swordHitSound =soundsDir+ "sword_hit.ogg";
    public static String swordSwingSound =soundsDir+ "sword_swing.ogg";
    public static String shurikenHitSound =soundsDir+ "shuriken_hit.ogg";
    public static String shurikenFlySound =soundsDir+ "shuriken_fly.ogg";
    public static String brickBlowSound =soundsDir+ "brick_blow.ogg";
    public static String slingshotSound =soundsDir+ "slingshot.ogg";
    public static String footstepSound =soundsDir+ "footstep.ogg";
    public static String grabSound =soundsDir+ "grab.ogg";
    public static String drillSound =soundsDir+ "drill.ogg";
    public static String throwSound =soundsDir+ "throw.ogg";
    public static String wormRoarSound =soundsDir+ "worm_roar.ogg";
    public static String wormDieSound =soundsDir+ "worm_die.ogg";
    public static String wormBiteSound =soundsDir+ "worm_bite.ogg";
    public static String wormPrepareJumpSound =soundsDir+ "worm_prepare_jump.ogg";
    public static String heySound =soundsDir+ "hey.ogg";
    public static String myLaserSound =soundsDir+ "my_laser.ogg";
    public static String makaronaDropSound =soundsDir+ "makarona_drop.ogg";
    public static String stickySound =soundsDir+ "sticky.ogg";
    public static String makaronaShotSound =soundsDir+ "makarona_shot.ogg";
    public static String punchSound =soundsDir+ "punch.ogg";
    public static String fryingPanHitSound =soundsDir+ "frying_pan_hit.ogg";
    public static String kykarekySound =soundsDir+ "kykareky.ogg";
    public static String rageShotSound =soundsDir+ "rage_shot.ogg";
    public static String rockmanPunchSound =soundsDir+ "rockman_punch.ogg";
    public static String rockmanSwingSound =soundsDir+ "rockman_swing.ogg";
    public static String rockmanHitSound =soundsDir+ "rockman_hit.ogg";
    public static String silencedShootSound =soundsDir+ "silenced_shoot.ogg";
    public static String ponygunSound =soundsDir+ "ponygun.ogg";
    
    //    shaders
    public static String standartVertShader=shadersDir+"standart.vert";
    /**
     * Shader paths use .vert for vertex and .frag for fragment sources. Rainbow has both, while
     * coloring has only a fragment entry here.
     */
    public static String coloringFragShader =shadersDir+"coloring.frag";
    public static String rainbowVertShader =shadersDir+"rainbow.vert";
    public static String rainbowFragShader =shadersDir+"rainbow.frag";

    // misc
    public static String comicUiSkin ="skins/comic-ui.json";
}
