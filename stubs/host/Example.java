// Stand-in for the game host: loads the mod's entrypoints named in fabric.mod.json, then places an
// excavator with its item, mounts it and digs, printing what the player is told.
package host;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.beldalio.cosyearthmovers.CosyEarthmovers;
import com.beldalio.cosyearthmovers.MachineEntity;
import com.beldalio.cosyearthmovers.MachineType;
import com.beldalio.cosyearthmovers.Paint;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class Example {
    public static void main(String[] args) throws Exception {
        // As Fabric Loader does: every main entrypoint, then every client one.
        String mod;
        try (InputStream in = Example.class.getResourceAsStream("/fabric.mod.json")) {
            mod = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String side : new String[] { "main", "client" }) {
            Matcher m = Pattern.compile("\"" + side + "\": \\[\"([\\w.]+)\"]").matcher(mod);
            // Only the first id under each key is run, and only if it is written as a one-element
            // array; Fabric Loader runs every listed entrypoint, and runs client ones only in a
            // client game.
            m.find();
            Object entrypoint = Class.forName(m.group(1)).getDeclaredConstructor().newInstance();
            if (entrypoint instanceof ModInitializer main) main.onInitialize();
            if (entrypoint instanceof ClientModInitializer client) client.onInitializeClient();
            System.out.println("Ran the " + side + " entrypoint " + m.group(1));
        }
        System.out.println("Creative tab holds " + CosyEarthmovers.TAB.size() + " items");

        // A flat dirt site, ground surface at y 64.
        ServerLevel level = new ServerLevel();
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++)
                for (int y = 58; y < 64; y++)
                    level.setBlock(new BlockPos(x, y, z), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer player = new ServerPlayer(level);
        player.snapTo(0.5, 64, 0.5, 0, 0);
        level.addFreshEntity(player);

        ItemStack excavator = new ItemStack(CosyEarthmovers.machineItem(MachineType.EXCAVATOR, Paint.CONSTRUCTION_YELLOW));
        BlockPos ground = new BlockPos(0, 63, 2);
        System.out.println("Placing: " + excavator.getItem().useOn(new UseOnContext(level, player, excavator,
                new BlockHitResult(Vec3.atCenterOf(ground), Direction.UP, ground, false))));
        MachineEntity machine = (MachineEntity) level.entities.get(1);
        System.out.println("Placed a " + machine.paint().id() + " " + machine.type.id() + " at " + machine.position());

        System.out.println("Mounting: " + machine.interact(player, InteractionHand.MAIN_HAND, machine.position()));
        // Look 40 degrees down (dig depth 2) along the hull and press jump: the excavator digs.
        player.setXRot(40);
        player.setYHeadRot(machine.getYRot());
        player.setLastClientInput(new Input(false, false, false, false, true, false, false));
        level.tick();
        System.out.println("Load after digging: " + machine.load().stream().filter(s -> !s.isEmpty()).toList()
                + ", " + machine.fillPercent() + "% full");
        System.out.println("Dug out at " + machine.digCentre() + ": " + level.getBlockState(machine.digCentre()).getBlock());
        System.out.println("The player was told: " + player.messages);
    }
}
